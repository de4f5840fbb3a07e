/*
 * Entity with only a Long id, which NewsDao sets from the SQLite row id after an insert.
 */
package cn.com.welbezo.bean;

/**
 * A news item (greenDAO entity).
 */
public class News {
	private Long id;

	public News() {
	}
	public News(Long id) {
		this.id = id;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
}
