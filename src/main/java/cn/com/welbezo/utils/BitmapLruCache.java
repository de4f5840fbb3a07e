package cn.com.welbezo.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The LruCache behind BitmapCache, sized in bytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
