/*
 * Holds one feed post: the ids of the post and its author, text content, a time value, the author
 * as a User, comments, likes as a list of users, pictures, a like flag, a display flag and a
 * version. Every member is a plain accessor over its field, and no method checks or copies the
 * values.
 */
package cn.com.welbezo.bean.feed;

import cn.com.welbezo.bean.User;

import java.util.List;

public class Feed {
	public Feed(){}
	public Feed(Long id){
		this.id=id;
	}
	/**
	 * Sets only id, user_id, content and time. The lists and user stay null, both flags stay false
	 * and version stays 0.
	 */
	public Feed(Long id, Long user_id, String content,
			Long time) {
		this.id=id;
		this.user_id=user_id;
		this.content=content;
		this.time=time;
	}
	private Long id;
	private Long user_id;
	private String content;
	private Long time;
	/**
	 * The comments, likes and pictures lists are null until set and are kept by reference, so
	 * callers should check for null before iterating.
	 */
	private List<FeedComment> comments;
	private List<User> likes;
	private List<FeedDownloadPicture> pictures;
	private User user;
	/**
	 * Backs getIsLike and setIsLike; as a primitive boolean it reads false until set.
	 */
	private boolean mIsLike;
	/**
	 * Explicit false here is the same as the default, so every constructor yields a feed that is
	 * not displayed.
	 */
	private boolean isDisplay=false;
	/**
	 * A primitive long, so an unset version reads as 0, while time is a Long and reads as null.
	 */
	private long version;
	
	public List<FeedComment> getComments() {
		return comments;
	}
	public String getContent() {
		return content;
	}
	public Long getId() {
		return id;
	}
	public boolean getIsLike() {
		return mIsLike;
	}
	public List<User> getLikes() {
		return likes;
	}
	public List<FeedDownloadPicture> getPictures() {
		return pictures;
	}
	public Long getTime() {
		return time;
	}
	public User getUser() {
		return user;
	}
	public Long getUser_id() {
		return user_id;
	}
	public long getVersion() {
		return version;
	}
	public boolean isDisplay() {
		return isDisplay;
	}
	public void setComments(List<FeedComment> comments) {
		this.comments = comments;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsLike(boolean mIsLike) {
		this.mIsLike = mIsLike;
	}
	public void setLikes(List<User> likes) {
		this.likes = likes;
	}
	public void setPictures(List<FeedDownloadPicture> pictures) {
		this.pictures = pictures;
	}
	public void setTime(Long time) {
		this.time = time;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	
}
