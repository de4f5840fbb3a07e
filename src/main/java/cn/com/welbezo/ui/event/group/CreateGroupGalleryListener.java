/*
 * Gallery button of the portrait dialog on the create-group screen. It closes the dialog and opens
 * the image picker.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.utils.ImageUtils;

class CreateGroupGalleryListener implements View.OnClickListener {

    final Dialog dialog;
    final CreateGroupActivity activity;

    CreateGroupGalleryListener(CreateGroupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the image picker opens, so it is not left behind the picker
        // screen.
        dialog.dismiss();
        // Request code 1 here and 0 in the camera listener keep the two kinds of result apart.
        ImageUtils.pickImage(activity, 1);
    }

}
