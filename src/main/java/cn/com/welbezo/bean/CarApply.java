/*
 * Plain holder for one car application's state: an authentication flag, a CarType brand, a
 * cansubmit flag, a Company, a reason and a time string, each read and written directly through
 * its getter and setter with no checks.
 */
package cn.com.welbezo.bean;

public class CarApply {
	/**
	 * authentication and cansubmit are primitive ints, so an unset value reads as 0, never null.
	 */
	private int authentication;
	private CarType brand;
	private int cansubmit;
	private Company company;
	private String reason;
	private String shoppint_time;
	
	public int getAuthentication() {
		return authentication;
	}
	public CarType getBrand() {
		return brand;
	}
	
	public int getCansubmit() {
		return cansubmit;
	}
	
	public Company getCompany() {
		return company;
	}

	public String getReason() {
		return reason;
	}
	public String getShoppint_time() {
		return shoppint_time;
	}
	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}
	public void setBrand(CarType brand) {
		this.brand = brand;
	}
	public void setCansubmit(int cansubmit) {
		this.cansubmit = cansubmit;
	}
	public void setCompany(Company company) {
		this.company = company;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setShoppint_time(String shoppint_time) {
		this.shoppint_time = shoppint_time;
	}
	
}
