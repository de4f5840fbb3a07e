/*
 * Handles the reply to a request that sets weika_number. On success it stores the submitted value
 * on the session user and saves the user, shows the value in accountText and records it on the
 * activity. It then sets RESULT_OK and runs a q.b chain tagged 2005 with the profile-update
 * success string. On failure it matches the body against three known messages, each with its own
 * toast, and uses a generic failure string for anything else.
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

class NameUpdateCallback extends JsonResponseHandler {

    final SettingsNameActivity activity;
    final DialogFragment loadingDialog;
    /**
     * The value that was submitted, captured when the request was made, so success applies exactly
     * what was sent and not what the field holds now.
     */
    final String weikaNumber;

    NameUpdateCallback(SettingsNameActivity activity, DialogFragment loadingDialog,
                       String weikaNumber) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.weikaNumber = weikaNumber;
    }

    @Override
    public void handleSuccess(String content) {
        loadingDialog.dismiss();

        User user = UserSession.getInstance().getUser();
        user.setWeika_number(weikaNumber);
        UserRepository.getInstance().saveUser(user);

        activity.accountText.setText(weikaNumber);
        // With activity.weikaNumber updated, NameTextWatcher treats this value as unchanged, so
        // retyping it keeps the confirm button disabled.
        activity.weikaNumber = weikaNumber;

        activity.setResult(Activity.RESULT_OK);
        u dialog = q.b(activity, activity.getSupportFragmentManager())
                .a(R.string.hint)
                .b(R.string.profile_update_success)
                .d(2005);
        dialog.c(R.string.sure).d();
    }

    @Override
    public void handleFailure(String content) {
        loadingDialog.dismiss();

        // Each test is exact equality on the whole body, so any other text, even a small
        // variation, falls through to the generic failure string.
        if (content.equals("you have set weika_number")) {
            Toast.makeText(activity, "您已经设置过微车友号", Toast.LENGTH_LONG).show();
        } else if (content.equals("weika_number has been used")) {
            Toast.makeText(activity, "该微车友号已被使用", Toast.LENGTH_LONG).show();
        } else if (content.equals("weika_number error")) {
            Toast.makeText(activity, "微车友号中必须包含英文字母且只能使用字母、数字及'-'和'_'",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.settings_name_failed, Toast.LENGTH_LONG).show();
        }
    }
}
