/*
 * Base for loaders that turn a data key into a bitmap, with subclasses supplying processBitmap.
 * loadImage shows a memory-cached drawable at once. Otherwise it puts an AsyncDrawable holding a
 * new BitmapWorkerTask into the view and runs the task on the pool; the task later fills the cache
 * and fades the image in. pauseLock, pauseWork and exitTasksEarly are shared with running tasks,
 * which wait on the lock while paused. Cache commands are sent as numbered CacheCommandTasks.
 */
package cn.com.welbezo.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public abstract class ImageLoader {

	/**
	 * 资源对象
	 */
	protected Resources resources;
	/**
	 * 控制线程的锁对象
	 */
	final Object pauseLock = new Object();
	/**
	 * 控制线程暂停运行
	 */
	protected boolean pauseWork = false;
	/**
	 * 图片是否渐显
	 */
	private boolean fadeIn = true;
	/**
	 * 提前结束任务
	 */
	boolean exitTasksEarly = false;
	/**
	 * 图像缓存对象
	 */
	ImageCache imageCache;
	/**
	 * 加载中显示的图像
	 */
	private Bitmap loadingBitmap;
	/**
	 * 缓存参数
	 */
	private ImageCacheParams cacheParams;

	// Constructor
	protected ImageLoader(Context context) {
		resources = context.getResources();
	}

	protected abstract Bitmap processBitmap(Object data);

	/**
	 * 设置图像渐显效果
	 * 
	 * @param imageView
	 * @param drawable
	 */
	void setImageDrawableFading(ImageView imageView, Drawable drawable) {
		// Fades from transparent to the image over 200 ms. The loading bitmap is set as the
		// background, so it shows through while the image is still faint.
		if (fadeIn) {
			TransitionDrawable td = new TransitionDrawable(
					new Drawable[] {
							new ColorDrawable(Color.TRANSPARENT),
							drawable });
			imageView.setBackgroundDrawable(new BitmapDrawable(resources,
					loadingBitmap));
			imageView.setImageDrawable(td);
			td.startTransition(200);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * 清除缓存
	 */
	protected void clearCache() {
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}

	/**
	 * 初始化缓存参数
	 * 
	 * @param fragmentManager
	 * @param cacheParams
	 */
	public void initImageCache(android.support.v4.app.FragmentManager fragmentManager,
			ImageCacheParams cacheParams) {
		this.cacheParams = cacheParams;
		// Initialize the cache
		imageCache = ImageCache.getInstance(fragmentManager, this.cacheParams);
		// Asynchronously send the initialize command (1)
		new CacheCommandTask(this).execute(Integer.valueOf(1));
	}

	/**
	 * 设置任务是否提前完成
	 * 
	 * @param exitTasksEarly
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		// Wakes paused tasks so they reach the exit check instead of staying blocked on the lock.
		setPauseWork(false);
	}

	/**
	 * 异步清除缓存（命令 0）
	 */
	public void flushCache() {
		new CacheCommandTask(this).execute(Integer.valueOf(0));
	}

	/**
	 * 设置加载中显示的图像
	 * 
	 * @param resId
	 */
	public void setLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(resources, resId);
	}

	/**
	 * 加载图片 如果缓存中没有，则在新的线程中获取图片
	 * 
	 * @param data
	 * @param imageView
	 */
	public void loadImage(Object data, ImageView imageView) {
		// A null key is ignored and the view is left unchanged.
		if (data == null)
			return;
		// 1 获取 从内存缓存中 数据
		BitmapDrawable value = null;
		if (imageCache != null) {
			// The cache key is String.valueOf(data), the same key the worker uses when it adds the
			// result to the cache.
			value = imageCache.getBitmapFromMemCache(String.valueOf(data));
		}
		// 2 如果在内存中缓存中存在，则显示在 imageView 上
		if (value != null) {
			imageView.setImageDrawable(value);
		} else {
			// 3 否则在新的线程中获取图像
			if (cancelPotentialWork(data, imageView)) {
				BitmapWorkerTask task = new BitmapWorkerTask(this, data,
						imageView);
				AsyncDrawable asyncDrawable = new AsyncDrawable(resources,
						loadingBitmap, task);
				// The view reaches the task only through this drawable, so a later call for the
				// same view can find and cancel it.
				imageView.setImageDrawable(asyncDrawable);
				task.executeOnExecutor(CompatAsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * 设置耗时操作是否暂停工作
	 * 
	 * @param pauseWork
	 *            true 暂停任务，false 继续任务
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseLock) {
			// Running tasks wait on pauseLock while pauseWork is true. Clearing it wakes them all.
			this.pauseWork = pauseWork;
			// 通知所有线程（即执行异步任务的线程需要继续执行任务）
			if (!this.pauseWork) {
				pauseLock.notifyAll();
			}
		}
	}

	/**
	 * 异步发送关闭缓存命令（命令 3）
	 */
	public void closeCache() {
		new CacheCommandTask(this).execute(Integer.valueOf(3));
	}

	// 检查当前任务是否失效,如果任务失效，取消持有此 drawable 引用的 BitmapWorkerTask 任务
	public static boolean cancelPotentialWork(Object data, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
		if (bitmapWorkerTask != null) {
			final Object bitmapData = bitmapWorkerTask.data;
			// For example, a view loading "a.jpg" that is asked for "b.jpg" cancels the old task
			// and returns true. Asked for "a.jpg" again, it returns false.
			if (bitmapData == null || !bitmapData.equals(data)) {
				bitmapWorkerTask.cancel(true);
			} else {
				// The same work is already in progress
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}

	// 从 imageView 中获取 BitmapWorkerTask 任务
	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			// Any other drawable, such as a finished image, means no task is bound to the view.
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}
}
