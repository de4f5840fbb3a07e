/*
 * Dismisses the background source dialog in UserFeedActivity without starting a capture or a pick.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

class UserFeedCancelListener implements View.OnClickListener
{
    final UserFeedActivity activity;
    final Dialog dialog;

    UserFeedCancelListener(UserFeedActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
