/*
 * Click handler that only closes the dialog it was given; onClick does not read the activity
 * field.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;

    DismissDialogListener(FeedsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
