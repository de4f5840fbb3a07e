/*
 * Completes a gender change in ProfileActivity. On success the session user takes the new gender
 * and is saved through UserRepository; the activity then redraws the gender, sets RESULT_OK and
 * shows a toast. On failure only the loading dialog closes and a failure toast appears.
 */
package cn.com.welbezo.ui.settings;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

class ProfileGenderUpdateCallback extends JsonResponseHandler
{
    final ProfileActivity activity;
    final DialogFragment loadingDialog;
    final int gender;

    ProfileGenderUpdateCallback(ProfileActivity activity, DialogFragment loadingDialog, int gender)
    {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.gender = gender;
    }

    @Override
    public void handleSuccess(String response)
    {
        loadingDialog.dismiss();

        User user = UserSession.getInstance().getUser();
        user.setGender(gender);
        UserRepository.getInstance().updateUser(user);

        // The gender is redrawn from the user object just saved, so the screen matches what was
        // stored.
        activity.showGender(user);

        activity.setResult(Activity.RESULT_OK);
        Toast.makeText(activity, R.string.profile_update_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleFailure(String response)
    {
        loadingDialog.dismiss();
        Toast.makeText(activity, R.string.profile_update_failed, Toast.LENGTH_LONG).show();
    }
}
