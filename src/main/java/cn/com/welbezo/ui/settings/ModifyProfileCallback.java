/*
 * Applies a profile edit from ModifyActivity once the server accepts it. The value goes into the
 * session user according to activity.mode: 0 sets the name and 2 sets the bio. The user is then
 * saved through UserRepository, RESULT_OK is set and a success hint dialog is shown. Failure only
 * closes the loading dialog and shows a toast.
 */
package cn.com.welbezo.ui.settings;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import a.a.a.a.a.q;
import a.a.a.a.a.u;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

class ModifyProfileCallback extends JsonResponseHandler
{
    final ModifyActivity activity;
    final DialogFragment loadingDialog;
    final String value;

    ModifyProfileCallback(ModifyActivity activity, DialogFragment loadingDialog, String value)
    {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.value = value;
    }

    @Override
    public void handleSuccess(String response)
    {
        // Both handlers dismiss the loading dialog before doing anything else, whatever the
        // outcome.
        loadingDialog.dismiss();

        User user = UserSession.getInstance().getUser();
        // Any other mode leaves every user field unchanged, yet the user is still saved and
        // success is still reported.
        switch (activity.mode)
        {
            case 0:
                user.setName(value);
                break;

            case 2:
                user.setBio(value);
                break;

            default:
                break;
        }
        UserRepository.getInstance().updateUser(user);

        activity.setResult(Activity.RESULT_OK);
        u dialog = q
                .b(activity, activity.getSupportFragmentManager())
                .a(R.string.hint)
                .b(R.string.profile_update_success)
                .d(2005);
        dialog.c(R.string.sure).d();
    }

    @Override
    public void handleFailure(String response)
    {
        loadingDialog.dismiss();
        Toast.makeText(activity, R.string.profile_update_failed, Toast.LENGTH_LONG).show();
    }
}
