/*
 * Click handler that closes the dialog and starts a camera capture with request code 1001. It
 * keeps the File returned by ImageUtils.captureImage in activity.photoFile, replacing any earlier
 * value.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.utils.ImageUtils;

class TakePhotoListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;

    TakePhotoListener(FeedsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.photoFile = ImageUtils.captureImage(activity, null, 1001);
    }
}
