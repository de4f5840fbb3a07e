/*
 * Read-only holder of one company's id and display details; with no setters or constructor, code
 * only reads these fields back through the getters below.
 */
package cn.com.welbezo.bean;

/**
 * A dealer (4S shop) or service company.
 */
public class Company {
	private int id;
	private String name;
	private String icon;
	private String phone;
	private String address;
	private String description;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}
	public String getPhone() {
		return phone;
	}
	public String getAddress() {
		return address;
	}
	public String getDescription() {
		return description;
	}
}
