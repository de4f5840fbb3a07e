/*
 * Pairs a chat user name, the only value greenDAO stores, with an optional User object that is
 * held only in memory.
 */
package cn.com.welbezo.bean;

/**
 * A chat contact (greenDAO entity keyed by the chat user name). user is not persisted.
 */
public class Contact {
	private String username;
	private transient User user;

	public Contact() {
	}
	public Contact(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	/**
	 * True only after setUser has attached a non-null User; a Contact that ContactDao reads from
	 * the database starts without one.
	 */
	public boolean isUser() {
		return user != null;
	}
}
