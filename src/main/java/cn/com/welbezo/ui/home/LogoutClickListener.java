/*
 * Ignores the dialog and which button fired: any click on a button it is set on calls
 * HomeActivity.logout directly.
 */
package cn.com.welbezo.ui.home;

import android.content.DialogInterface;

/**
 * Positive button of the kick dialog: log out.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    LogoutClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}
