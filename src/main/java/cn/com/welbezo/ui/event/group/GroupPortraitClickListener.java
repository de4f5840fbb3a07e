/*
 * One listener serves all buttons of the portrait dialog on the group edit screen. The dialog
 * always closes first, then the button id picks the gallery or the camera.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;

import cn.com.welbezo.R;
import cn.com.welbezo.utils.ImageUtils;

/**
 * Buttons of the portrait dialog on the group edit screen: gallery, camera or cancel.
 */
class GroupPortraitClickListener implements View.OnClickListener {

    final GroupInfoModifyActivity activity;

    GroupPortraitClickListener(GroupInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.portraitDialog.dismiss();
        // Any other button, such as cancel, only closes the dialog.
        if (v.getId() == R.id.dialog_button_photo) {
            ImageUtils.pickImage(activity, 1);
        } else if (v.getId() == R.id.dialog_button_camera) {
            // The file is kept on the activity so the capture result can be read from it later.
            activity.portraitFile = ImageUtils.captureImage(activity, null, 0);
        }
    }

}
