/*
 * Lazily creates one process-wide bitmap cache keyed by String, backed by a BitmapLruCache sized
 * from the VM's maximum heap. get and put delegate to it.
 */
package cn.com.welbezo.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {

    private LruCache<String, Bitmap> cache = null;

    private static BitmapCache instance = null;
    /**
     * synchronized so concurrent first calls create a single instance.
     */
    public synchronized static BitmapCache getInstance(){
    	if(instance == null){
    		instance = new BitmapCache();
    	}
    	return instance;
    }

    private BitmapCache(){
        long maxMemory = Runtime.getRuntime().maxMemory();
        // One eighth of the heap limit in bytes, cast to int; for example, 268,435,456 gives
        // 33,554,432.
        int cacheSize = (int) (maxMemory / 8);
        cache = new BitmapLruCache(this, cacheSize);
    }

    public Bitmap get(String key){
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap){
       return cache.put(key, bitmap);
    }
}
