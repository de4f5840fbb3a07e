/*
 * Click handler that closes the dialog, then starts the image picker through ImageUtils.pickImage
 * on the activity with request code 1002.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.utils.ImageUtils;

class PickImageListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;

    PickImageListener(FeedsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ImageUtils.pickImage(activity, 1002);
    }
}
