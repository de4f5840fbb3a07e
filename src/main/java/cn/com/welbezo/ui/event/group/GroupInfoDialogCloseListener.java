/*
 * Click listener whose only effect on a click is to dismiss the dialog passed in when it was
 * built.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Dialog;
import android.view.View;

class GroupInfoDialogCloseListener implements View.OnClickListener {

    final Dialog dialog;
    final GroupInfoActivity activity;

    GroupInfoDialogCloseListener(GroupInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
