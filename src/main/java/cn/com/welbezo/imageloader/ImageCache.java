/*
 * Keeps decoded images in memory, keyed by their source string, in a single lazily created
 * instance shared by every caller. The LRU cache evicts the least recently used drawables once
 * their total size passes its limit.
 */
package cn.com.welbezo.imageloader;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

/**
 * Memory cache of decoded images, one per process so it outlives the activities that use it.
 */
public class ImageCache {

	private static ImageCache instance;
	private final LruCache<String, BitmapDrawable> memoryCache;

	private ImageCache() {
		// The limit is one eighth of the maximum heap in bytes, because sizeOf measures each entry
		// in bitmap bytes. A 256 MB heap gives about 32 MB.
		memoryCache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};
	}

	public static synchronized ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public void addBitmapToCache(String data, BitmapDrawable value) {
		// An existing entry is never replaced, so the first drawable stored for a key wins. Null
		// keys and values are ignored.
		if (data != null && value != null && memoryCache.get(data) == null) {
			memoryCache.put(data, value);
		}
	}

	public BitmapDrawable getBitmapFromMemCache(String data) {
		return memoryCache.get(data);
	}

	public void clearCache() {
		memoryCache.evictAll();
	}
}
