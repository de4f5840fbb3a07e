/*
 * Dismisses its dialog on click and does nothing else; onClick never reads the activity reference
 * it keeps.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;

    CloseDialogListener(FeedsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
