/*
 * Closes the background source dialog, then asks ImageUtils to pick an image for UserFeedActivity
 * with 1002, as ProfileGalleryListener does for avatars.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.utils.ImageUtils;

class UserFeedPickImageListener implements View.OnClickListener
{
    final UserFeedActivity activity;
    final Dialog dialog;

    UserFeedPickImageListener(UserFeedActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        ImageUtils.pickImage(activity, 1002);
    }
}
