/*
 * Read-only holder of one car model's ids, names and image strings; there is no constructor or
 * setter, so the getters are the only way to read its fields.
 */
package cn.com.welbezo.bean;

/**
 * A car model (type) of a brand, as the server sends it.
 */
public class CarType {
	private int id;
	private int brand_id;
	private String name;
	private String type;
	private String pic;
	private String logo;

	public int getId() {
		return id;
	}
	public int getBrand_id() {
		return brand_id;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getPic() {
		return pic;
	}
	public String getLogo() {
		return logo;
	}
}
