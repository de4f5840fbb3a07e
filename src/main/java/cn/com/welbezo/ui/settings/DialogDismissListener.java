/*
 * Click handler that dismisses the Dialog passed to its constructor and does nothing else, so a
 * button can close a dialog with no other effect.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final SettingsFollowActivity activity;
    final Dialog dialog;

    DialogDismissListener(SettingsFollowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
