/*
 * Keeps one picture url and builds its size variants from it.
 */
package cn.com.welbezo.bean.feed;

/**
 * A feed picture: one stored URL, with size suffixes for the thumbnail and the large view.
 */
public class FeedDownloadPicture {
	private String url;

	public String getUrl() {
		return url;
	}
	public String getThumbUrl() {
		// Appends a suffix to the url, so "a.jpg" gives "a.jpg-200" here and "a.jpg-480" below; a
		// null url gives "null-200".
		return url + "-200";
	}
	public String getLargeUrl() {
		return url + "-480";
	}
}
