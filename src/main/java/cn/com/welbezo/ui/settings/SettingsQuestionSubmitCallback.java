/*
 * Completes saving the security question. On success the session user's question_set becomes 1,
 * the user is saved through UserRepository, RESULT_OK is set and a success hint dialog is shown.
 * On failure the loading dialog closes and a toast reports it.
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

class SettingsQuestionSubmitCallback extends JsonResponseHandler
{
    final SettingsQuestionActivity activity;
    final DialogFragment loadingDialog;

    SettingsQuestionSubmitCallback(SettingsQuestionActivity activity, DialogFragment loadingDialog)
    {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void handleSuccess(String response)
    {
        loadingDialog.dismiss();

        User user = UserSession.getInstance().getUser();
        // The local flag changes only after the server accepts the question, so a failed submit
        // leaves the stored user as it was.
        user.setQuestion_set(1);
        UserRepository.getInstance().updateUser(user);

        activity.setResult(Activity.RESULT_OK);
        u dialog = q
                .b(activity, activity.getSupportFragmentManager())
                .a(R.string.hint)
                .b(R.string.settings_question_set_success)
                .d(2005);
        dialog.c(R.string.sure).d();
    }

    @Override
    public void handleFailure(String response)
    {
        loadingDialog.dismiss();
        Toast.makeText(activity, R.string.settings_question_set_failed, Toast.LENGTH_LONG).show();
    }
}
