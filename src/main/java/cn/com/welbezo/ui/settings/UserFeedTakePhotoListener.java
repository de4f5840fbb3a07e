/*
 * Closes the background source dialog and starts image capture with 1001. The returned File is
 * kept in the activity's backgroundFile, as ProfileCameraListener does with avatarFile.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.utils.ImageUtils;

class UserFeedTakePhotoListener implements View.OnClickListener
{
    final UserFeedActivity activity;
    final Dialog dialog;

    UserFeedTakePhotoListener(UserFeedActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        activity.backgroundFile = ImageUtils.captureImage(activity, null, 1001);
    }
}
