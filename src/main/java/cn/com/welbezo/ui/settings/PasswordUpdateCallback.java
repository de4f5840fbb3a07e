/*
 * Handles the reply to the change-password request. On success it reads a password string from the
 * response JSON, stores it on the session user and saves the user. It then clears the three
 * inputs, disables submit and runs a q.b chain tagged 2005 with the success string; 2005 is also
 * the tag on which SettingsPasswordActivity.a calls finish. On failure it dismisses the loading
 * dialog and shows the failure toast.
 */
package cn.com.welbezo.ui.settings;

import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import a.a.a.a.a.q;
import a.a.a.a.a.u;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordUpdateCallback extends JsonResponseHandler {

    final SettingsPasswordActivity activity;
    final DialogFragment loadingDialog;

    PasswordUpdateCallback(SettingsPasswordActivity activity, DialogFragment loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void handleSuccess(String content) {
        // The dialog is dismissed before parsing, so it closes even when the body is not the
        // expected JSON. In that case the exception is printed and the inputs, button and stored
        // user are left as they were.
        loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(content);
            String password = json.getString("easemob_password");
            User user = UserSession.getInstance().getUser();
            user.setEasemob_password(password);
            UserRepository.getInstance().updateUser(user);

            // Setting each field to "" runs PasswordTextWatcher, which already disables the
            // button; the explicit setEnabled(false) keeps that state whatever the watcher does.
            activity.oldPasswordInput.setText("");
            activity.newPasswordInput.setText("");
            activity.confirmPasswordInput.setText("");
            activity.submitButton.setEnabled(false);

            u dialog = q.b(activity, activity.getSupportFragmentManager())
                    .a(R.string.hint)
                    .b(R.string.settings_password_success)
                    .d(2005);
            dialog.c(R.string.sure).d();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String content) {
        loadingDialog.dismiss();
        Toast.makeText(activity, R.string.settings_password_failed, Toast.LENGTH_LONG).show();
    }
}
