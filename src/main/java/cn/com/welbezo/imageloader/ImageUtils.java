/*
 * Gives the image loader a platform check: true on API level 11 and above.
 */
package cn.com.welbezo.imageloader;

import android.os.Build;

class ImageUtils {

	/** Bitmaps are recycled by the platform from Honeycomb on. */
	static boolean hasAutoRecycling() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
