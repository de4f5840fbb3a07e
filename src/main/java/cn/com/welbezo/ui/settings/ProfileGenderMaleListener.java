/*
 * Closes the gender dialog first, then calls updateGender with the male flag, so the dialog is
 * gone whatever the update does next.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.bean.User;

class ProfileGenderMaleListener implements View.OnClickListener
{
    final ProfileActivity activity;
    final Dialog dialog;

    ProfileGenderMaleListener(ProfileActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        activity.updateGender(User.GENDER_MALE_FLAG);
    }
}
