/*
 * Camera button of the portrait dialog on the create-group screen. It closes the dialog and starts
 * an image capture with request code 0.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.utils.ImageUtils;

class CreateGroupCameraListener implements View.OnClickListener {

    final Dialog dialog;
    final CreateGroupActivity activity;

    CreateGroupCameraListener(CreateGroupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so the dialog is gone before the camera screen opens.
        dialog.dismiss();
        // The returned file is kept on the activity so the capture result can be read from it
        // later.
        activity.portraitFile = ImageUtils.captureImage(activity, null, 0);
    }

}
