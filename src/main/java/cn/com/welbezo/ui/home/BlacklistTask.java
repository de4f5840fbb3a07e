package cn.com.welbezo.ui.home;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Runs on a background thread. The SDK call may block, and both outcomes are posted back to the UI
 * thread.
 */
class BlacklistTask implements Runnable {
    final String username;
    final ProgressDialog dialog;
    final ContactsFragment fragment;

    BlacklistTask(ContactsFragment fragment, String username, ProgressDialog dialog) {
        this.fragment = fragment;
        this.username = username;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // 加入到黑名单
            EMContactManager.getInstance().addUserToBlackList(username, true);
            fragment.getActivity().runOnUiThread(new BlacklistSuccessTask(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            fragment.getActivity().runOnUiThread(new BlacklistFailedRunnable(this));

        }
    }
}
