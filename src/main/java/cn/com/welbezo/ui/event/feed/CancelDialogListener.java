/*
 * Click handler that only dismisses the dialog it was built with; onClick does not read the stored
 * activity.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;

    CancelDialogListener(FeedsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
