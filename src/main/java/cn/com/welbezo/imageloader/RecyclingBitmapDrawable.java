/*
 * Counts the caches and views holding this drawable and recycles the bitmap once both counts reach
 * zero, provided it has been displayed at least once.
 */
package cn.com.welbezo.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {

	private int cacheRefCount = 0;
	private int displayRefCount = 0;
	private boolean hasBeenDisplayed;

	public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
		super(resources, bitmap);
	}

	// 缓存和显示引用都已释放且曾经显示过时回收位图
	private synchronized void recycleIfUnused() {
		// hasBeenDisplayed stops a bitmap that was cached and then evicted before any display from
		// being recycled. Counts below zero also count as unused.
		if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed
				&& hasValidBitmap()) {
			getBitmap().recycle();
		}
	}

	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	/**
	 * Each true call must be paired with a false call; the recycle check runs after the lock on
	 * the count is released.
	 */
	public void setIsDisplayed(boolean isDisplayed) {
		synchronized (this) {
			if (isDisplayed) {
				displayRefCount++;
				hasBeenDisplayed = true;
			} else {
				displayRefCount--;
			}
		}
		recycleIfUnused();
	}

	public void setIsCached(boolean isCached) {
		synchronized (this) {
			if (isCached) {
				cacheRefCount++;
			} else {
				cacheRefCount--;
			}
		}
		recycleIfUnused();
	}
}
