/*
 * Closes the avatar source dialog when cancel is tapped, without capturing, picking or changing
 * anything on the profile.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

class ProfileAvatarCancelListener implements View.OnClickListener
{
    final ProfileActivity activity;
    final Dialog dialog;

    ProfileAvatarCancelListener(ProfileActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
