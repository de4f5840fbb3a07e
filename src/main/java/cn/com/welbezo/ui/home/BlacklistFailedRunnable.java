/*
 * Runs on the UI thread after a blacklist request fails: it dismisses the task's dialog and shows
 * a short failure toast.
 */
package cn.com.welbezo.ui.home;

import android.widget.Toast;

import cn.com.welbezo.R;

class BlacklistFailedRunnable implements Runnable {
    final BlacklistTask task;

    BlacklistFailedRunnable(BlacklistTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        Toast.makeText(task.activity, R.string.black_list_failed, Toast.LENGTH_SHORT).show();
    }
}
