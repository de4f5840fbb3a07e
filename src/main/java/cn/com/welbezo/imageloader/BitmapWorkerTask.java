package cn.com.welbezo.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 获取图像异步任务操作类
 */
class BitmapWorkerTask extends CompatAsyncTask<Void, Void, BitmapDrawable> {

	final ImageLoader imageLoader;
	Object data;
	private final WeakReference<ImageView> imageViewReference;

	// Constructor
	public BitmapWorkerTask(ImageLoader imageLoader, Object data,
			ImageView imageView) {
		super();
		this.imageLoader = imageLoader;
		this.data = data;
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	/**
	 * Returns the view only while its drawable still points to this task. A view reused for other
	 * data yields null, so a stale image is never set.
	 */
	private ImageView getAttachedImageView() {
		ImageView imageView = imageViewReference.get();
		BitmapWorkerTask bitmapWorkerTask = ImageLoader
				.getBitmapWorkerTask(imageView);
		if (this == bitmapWorkerTask) {
			return imageView;
		}
		return null;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		BitmapDrawable drawable = null;
		final String dataString = String.valueOf(data);
		Bitmap bitmap = null;

		/* 如果任务被暂停 */
		synchronized (imageLoader.pauseLock) {
			// Checks isCancelled too, because onCancelled calls notifyAll to release a paused
			// task.
			while (imageLoader.pauseWork && !isCancelled()) {
				try {
					imageLoader.pauseLock.wait();
				} catch (InterruptedException error) {
				}
			}
		}

		/**
		 * If this task has not been cancelled by another thread and the
		 * ImageView that was originally bound to this task is still bound back
		 * to this task and our "exit early" flag is not set then process the
		 * bitmap
		 */
		if (bitmap == null && !isCancelled() && getAttachedImageView() != null
				&& !imageLoader.exitTasksEarly) {
			// Skipped when the task is cancelled, the view has moved on, or the loader is exiting
			// early.
			bitmap = imageLoader.processBitmap(data);
		}

		// If the bitmap was processed and the image cache is available, then
		// add the processed
		// bitmap to the cache for future use. Note we don't check if the task
		// was cancelled
		// here, if it was, and the thread is still running, we may as well add
		// the processed
		// bitmap to our cache as it might be used again in the future
		if (bitmap != null) {
			// 保存图像到内存缓存中
			if (ImageUtils.hasAutoRecycling()) {
				drawable = new BitmapDrawable(imageLoader.resources, bitmap);
			} else {
				// Without auto recycling, the ref-counted drawable lets the cache and views decide
				// when the bitmap may be recycled.
				drawable = new RecyclingBitmapDrawable(imageLoader.resources,
						bitmap);
			}
			if (drawable != null && imageLoader.imageCache != null) {
				imageLoader.imageCache.addBitmapToCache(dataString, drawable);
			}
		}
		return drawable;
	}

	// Once the image is processed, associates it to the imageView
	@Override
	protected void onPostExecute(BitmapDrawable value) {
		// if cancel was called on this task or the "exit early" flag is set
		// then we will not be adding the image to the ImageView
		if (isCancelled() || imageLoader.exitTasksEarly) {
			// A cancelled or exiting task still returns its cached result but never shows it.
			value = null;
		}
		final ImageView imageView = getAttachedImageView();
		if (value != null && imageView != null) {
			imageLoader.setImageDrawableFading(imageView, value);
		}
	}

	@Override
	protected void onCancelled(BitmapDrawable value) {
		super.onCancelled(value);
		synchronized (imageLoader.pauseLock) {
			// Wakes a task waiting in the pause loop so it can see it was cancelled and end.
			imageLoader.pauseLock.notifyAll();
		}
	}
}
