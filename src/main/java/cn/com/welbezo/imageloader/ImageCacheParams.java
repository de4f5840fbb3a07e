package cn.com.welbezo.imageloader;

/**
 * Settings of an ImageCache.
 */
public class ImageCacheParams {
}
