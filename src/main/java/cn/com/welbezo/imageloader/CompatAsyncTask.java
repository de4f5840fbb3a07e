package cn.com.welbezo.imageloader;

import android.os.AsyncTask;

/**
 * The platform AsyncTask (execute, executeOnExecutor, THREAD_POOL_EXECUTOR, cancel) under the name
 * this package uses.
 */
public abstract class CompatAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
