/*
 * Dismisses the gender choice dialog without changing the gender or sending any request.
 */
package cn.com.welbezo.ui.settings;

import android.app.Dialog;
import android.view.View;

class ProfileGenderCancelListener implements View.OnClickListener
{
    final ProfileActivity activity;
    final Dialog dialog;

    ProfileGenderCancelListener(ProfileActivity activity, Dialog dialog)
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
