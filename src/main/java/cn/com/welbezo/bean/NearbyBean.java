/*
 * Pairs a NearByUser with a distance label string; the accessors are named getDistanceLabel and
 * setDistanceLabel, while the field is distance_label.
 */
package cn.com.welbezo.bean;

public class NearbyBean {
	private String distance_label;
	private NearByUser user;
	
	public String getDistanceLabel() {
		return distance_label;
	}
	public NearByUser getUser(){
		return user;
	}
	public void setDistanceLabel(String distance_label) {
		this.distance_label = distance_label;
	}
	public void setUser(NearByUser user) {
		this.user = user;
	}
	
}
