/*
 * Read-only holder of an uploaded picture's stored file name and its width and height.
 */
package cn.com.welbezo.bean.feed;

/**
 * The upload reply for a feed picture.
 */
public class FeedUploadPicture {
	private String filename;
	private int width;
	private int height;

	public String getFilename() {
		return filename;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
}
