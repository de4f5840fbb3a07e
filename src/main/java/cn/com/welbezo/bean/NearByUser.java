/*
 * Read-only holder of a nearby user's profile fields and two CarType lists, auth and follow; the
 * getters return the lists themselves, so a caller that changes a returned list changes this
 * object.
 */
package cn.com.welbezo.bean;

import java.util.List;

/**
 * A user found near the current location; auth holds the authenticated car types.
 */
public class NearByUser {
	private long id;
	private String name;
	private String portrait;
	private String bio;
	private int gender;
	private List<CarType> auth;
	private List<CarType> follow;

	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPortrait() {
		return portrait;
	}
	public String getBio() {
		return bio;
	}
	public int getGender() {
		return gender;
	}
	public List<CarType> getAuth() {
		return auth;
	}
	public List<CarType> getFollow() {
		return follow;
	}
}
