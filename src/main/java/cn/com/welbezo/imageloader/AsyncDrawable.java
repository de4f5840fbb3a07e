/*
 * Shows the loading bitmap in an ImageView while tagging the view with the task fetching its real
 * image, so ImageLoader can find that task and cancel it.
 */
package cn.com.welbezo.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<BitmapWorkerTask> taskReference;

	// Constructor
	public AsyncDrawable(Resources resources, Bitmap bitmap,
			BitmapWorkerTask task) {
		super(resources, bitmap);
		// Held weakly, so get may return null once the task is gone.
		taskReference = new WeakReference<BitmapWorkerTask>(task);
	}

	public BitmapWorkerTask getBitmapWorkerTask() {
		return taskReference.get();
	}
}
