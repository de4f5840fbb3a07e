/*
 * Holds one comment on a feed: its id, its text, the User who wrote it and the User it replies to,
 * each stored and returned as given.
 */
package cn.com.welbezo.bean.feed;

import cn.com.welbezo.bean.User;

public class FeedComment {
	private String content;
	private User fromuser;
	/**
	 * A primitive long, so an unset comment id reads as 0. replyuser stays null unless it is set.
	 */
	private long id;
	private User replyuser;
	
	public String getContent() {
		return content;
	}
	public User getFromuser() {
		return fromuser;
	}
	public long getId() {
		return id;
	}
	public User getReplyuser() {
		return replyuser;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFromuser(User fromuser) {
		this.fromuser = fromuser;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setReplyuser(User replyuser) {
		this.replyuser = replyuser;
	}
	
}
