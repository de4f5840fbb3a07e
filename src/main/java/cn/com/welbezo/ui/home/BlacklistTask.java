/*
 * Adds one user to the chat SDK blacklist on the background thread started by
 * ContactsFragment.moveToBlacklist. It then posts the outcome to the UI thread:
 * BlacklistSuccessTask on success, BlacklistFailedRunnable when the SDK throws.
 */
package cn.com.welbezo.ui.home;

import android.app.Activity;
import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class BlacklistTask implements Runnable {
    final String username;
    final ProgressDialog dialog;
    // Taken while the fragment is attached: getActivity() is null once the user has left.
    final Activity activity;

    BlacklistTask(ContactsFragment fragment, String username, ProgressDialog dialog) {
        this.activity = fragment.getActivity();
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // 加入到黑名单
            EMContactManager.getInstance().addUserToBlackList(username, true);
            // The dialog and toast are UI objects, so the result is handed back through
            // runOnUiThread instead of being handled on this thread.
            activity.runOnUiThread(new BlacklistSuccessTask(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            activity.runOnUiThread(new BlacklistFailedRunnable(this));

        }
    }
}
