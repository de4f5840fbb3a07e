/*
 * Holds a chat group's stored columns and, when they are present, its owner and member Users,
 * which win over the stored ids when DiscussionDao writes the row.
 */
package cn.com.welbezo.bean;

import com.easemob.chat.EMGroup;

import java.util.List;

/**
 * A chat group ("discussion"), keyed by the chat group id. The database keeps the owner's id and
 * the members' ids; owner and members come with the server reply.
 */
public class Discussion {
	private String id;
	private String name;
	private Long owner_id;
	private String member_ids;
	private transient User owner;
	private transient List<User> members;

	public Discussion() {
	}
	public Discussion(String id, String name, Long owner_id, String member_ids) {
		this.id = id;
		this.name = name;
		this.owner_id = owner_id;
		this.member_ids = member_ids;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getOwner_id() {
		// When an owner is present, its id wins over the stored owner_id, so that owner decides
		// what gets saved.
		return owner != null ? owner.getId() : owner_id;
	}
	public void setOwner_id(Long owner_id) {
		this.owner_id = owner_id;
	}
	public void setMember_ids(String member_ids) {
		this.member_ids = member_ids;
	}
	public String getMember_ids() {
		// With no members list, the stored string is returned unchanged; otherwise the string is
		// rebuilt, so members with ids 3 and 7 give "3,7" and an empty list gives "".
		if (members == null) {
			return member_ids;
		}
		StringBuilder ids = new StringBuilder();
		for (User user : members) {
			ids.append(ids.length() > 0 ? "," : "").append(user.getId());
		}
		return ids.toString();
	}
	public User getOwner() {
		return owner;
	}
	public List<User> getMembers() {
		return members;
	}
	public String getName(EMGroup group) {
		// A null or empty name falls back to the group's own name, so group must then be non-null.
		return name != null && name.length() > 0 ? name : getDefaultName(group);
	}
	public static String getDefaultName(EMGroup group) {
		return group.getGroupName();
	}
}
