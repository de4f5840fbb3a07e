/*
 * Mutable data holder for one article record: an id, title, cover, url, a news_id reference and a
 * create_time, each read and written through its own getter and setter.
 */
package cn.com.welbezo.bean;

public class Article {

	public Article(){}
	
	public Article(Long id){
		this.id=id;
	}
	
	/**
	 * Sets every field except create_time, which stays 0 until setCreate_time is called.
	 */
	public Article(Long id, String title, String cover, String url, Long news_id
			) {
		this.id=id;
		this.title=title;
		this.cover=cover;
		this.url=url;
		this.news_id=news_id;
	}
	
	private Long id;
	private String title;
	private String cover;
	private String url;
	private Long news_id;
	/**
	 * This is a primitive long, so an unset time reads as 0, unlike the boxed id fields, which
	 * read as null.
	 */
	private long create_time;
	
	
	public String getCover() {
		return cover;
	}
	public long getCreate_time() {
		return create_time;
	}
	public Long getId() {
		return id;
	}
	public Long getNews_id() {
		return news_id;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setNews_id(Long news_id) {
		this.news_id = news_id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
