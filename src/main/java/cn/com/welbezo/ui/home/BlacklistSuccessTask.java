/*
 * Runs on the UI thread after a successful blacklist call. It closes the progress dialog held by
 * BlacklistTask and shows a short success toast.
 */
package cn.com.welbezo.ui.home;

import android.widget.Toast;

import cn.com.welbezo.R;

class BlacklistSuccessTask implements Runnable {
    final BlacklistTask task;

    BlacklistSuccessTask(BlacklistTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        Toast.makeText(task.activity, R.string.black_list_success, Toast.LENGTH_SHORT).show();
    }
}
