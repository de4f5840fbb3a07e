/*
 * Represents one invitation or application message with a sender, a reason, a group id and name,
 * and a status from a nested enum. Status can be set from the enum itself or from its integer
 * ordinal, and the int form translates the number to the matching constant before storing it.
 */
package cn.com.welbezo.bean;

public class InviteMessage {
	/**
	 * Order matters: setStatus(int) matches numbers against each constant's ordinal, so reordering
	 * or inserting constants changes what a stored number means.
	 */
	public enum InviteMessageStatus {
		BEINVITEED,BEREFUSED,BEAGREED,BEAPPLYED,AGREED,REFUSED
	}

	public InviteMessage(){}
	public InviteMessage(String from){
		this.from=from;
	}
	/**
	 * The Integer status is unboxed to reach setStatus(int), so a null status throws
	 * NullPointerException.
	 */
	public InviteMessage(String from,String reason,Integer status,String groupId,String groupName){
		this.from=from;
		this.reason=reason;
		this.setStatus(status);
		this.groupId=groupId;
		this.groupName=groupName;
	}
	private String from;
	private String reason;
	private InviteMessageStatus status;
	private String groupId;

	private String groupName;
	public String getFrom() {
		return from;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getReason() {
		return reason;
	}
	public InviteMessageStatus getStatus() {
		return status;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setStatus(int status) {
		// Example: 3 maps to BEAPPLYED. Any value outside 0 to 5 matches no branch and leaves the
		// current status as it was, which is null for a new object.
		if(status==InviteMessageStatus.BEINVITEED.ordinal()){
			setStatus(InviteMessageStatus.BEINVITEED);
		}else if(status==InviteMessageStatus.BEREFUSED.ordinal()){
			setStatus(InviteMessageStatus.BEREFUSED);
		}else if(status==InviteMessageStatus.BEAGREED.ordinal()){
			setStatus(InviteMessageStatus.BEAGREED);
		}else if(status==InviteMessageStatus.BEAPPLYED.ordinal()){
			setStatus(InviteMessageStatus.BEAPPLYED);
		}else if(status==InviteMessageStatus.AGREED.ordinal()){
			setStatus(InviteMessageStatus.AGREED);
		}else if(status==InviteMessageStatus.REFUSED.ordinal()){
			setStatus(InviteMessageStatus.REFUSED);
		}
	}
	public void setStatus(InviteMessageStatus status) {
		this.status = status;
	}
}
