/*
 * Holds two lists of CarBrand, auth and follow, each assigned and returned by reference with no
 * copying or null checks.
 */
package cn.com.welbezo.bean;

import java.util.List;

public class State {
	private List<CarBrand> auth;
	private List<CarBrand> follow;
	
	public List<CarBrand> getAuth() {
		return auth;
	}
	public List<CarBrand> getFollow() {
		return follow;
	}
	public void setAuth(List<CarBrand> auth) {
		this.auth = auth;
	}
	public void setFollow(List<CarBrand> follow) {
		this.follow = follow;
	}
	
}
