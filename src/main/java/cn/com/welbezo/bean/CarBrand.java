/*
 * Holds one car brand's ids, first letter, name and logo string, and derives a suffixed logo
 * string from the stored logo.
 */
package cn.com.welbezo.bean;

public class CarBrand {
	private int brand_id;
	private String firstletter;
	private int id;
	private String logo;
	private String name;
	public int getBrand_id() {
		return brand_id;
	}
	public String getFirstletter() {
		return firstletter;
	}
	public int getId() {
		return id;
	}
	public String getLogo() {
		return logo;
	}
	
	/**
	 * Appends the literal "-80" to logo, so "x.png" gives "x.png-80"; through string
	 * concatenation, a null logo gives "null-80".
	 */
	public String getLogoUrl() {
		return logo+"-80";
	}
	public String getName() {
		return name;
	}
	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}
	public void setFirstletter(String firstletter) {
		this.firstletter = firstletter;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
