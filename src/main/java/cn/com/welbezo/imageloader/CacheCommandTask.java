/*
 * Runs an image-cache command off the UI thread, choosing the action from an Integer passed as the
 * first parameter.
 */
package cn.com.welbezo.imageloader;

public class CacheCommandTask extends CompatAsyncTask {
	final ImageLoader imageLoader;

	// Constructor
	protected CacheCommandTask(ImageLoader imageLoader) {
		super();
		this.imageLoader = imageLoader;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return executeCommand(params);
	}

	protected Void executeCommand(Object... params) {
		// Command 0 clears the cache. Any other value does nothing.
		switch ((Integer) params[0]) {
		case 0:
			// Clear the cache
			imageLoader.clearCache();
			break;
		default:
			break;
		}
		return null;
	}
}
