/*
 * Closes the avatar source dialog, then starts image capture with 1001. The File returned by
 * ImageUtils.captureImage is kept in the activity's avatarFile.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.utils.ImageUtils;

class ProfileCameraListener implements View.OnClickListener
{
    final ProfileActivity activity;
    final Dialog dialog;

    ProfileCameraListener(ProfileActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        activity.avatarFile = ImageUtils.captureImage(activity, null, 1001);
    }
}
