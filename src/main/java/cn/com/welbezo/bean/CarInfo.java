/*
 * Pairs one CarApply with a list of followed CarType entries; both are stored and returned by
 * reference without copying.
 */
package cn.com.welbezo.bean;

import java.util.List;

public class CarInfo {
	private CarApply apply;
	private List<CarType> follows;
	
	public CarApply getApply() {
		return apply;
	}
	public List<CarType> getFollows() {
		return follows;
	}
	public void setApply(CarApply apply) {
		this.apply = apply;
	}
	public void setFollows(List<CarType> follows) {
		this.follows = follows;
	}
	

}
