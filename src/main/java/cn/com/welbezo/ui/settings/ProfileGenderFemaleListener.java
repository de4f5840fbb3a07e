/*
 * Closes the gender dialog first, then calls updateGender with the female flag, so the dialog is
 * gone whatever the update does next.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.bean.User;

class ProfileGenderFemaleListener implements View.OnClickListener
{
    final ProfileActivity activity;
    final Dialog dialog;

    ProfileGenderFemaleListener(ProfileActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

        activity.updateGender(User.GENDER_FEMALE_FLAG);
    }
}
