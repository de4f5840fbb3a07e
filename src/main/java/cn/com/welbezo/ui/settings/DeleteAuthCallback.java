/*
 * Handles the reply to a request that deletes the car authentication. On success it dismisses the
 * loading dialog and clears the authentication on both the activity's carApply and the session
 * user, then saves the user. It then either starts authentication again or refreshes the screen
 * with a toast, as startAuthAfter chooses. On failure it only dismisses the dialog and shows a
 * toast.
 */
package cn.com.welbezo.ui.settings;

import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

class DeleteAuthCallback extends JsonResponseHandler {

    final SettingsFollowActivity activity;
    final DialogFragment loadingDialog;
    final boolean startAuthAfter;

    DeleteAuthCallback(SettingsFollowActivity activity, DialogFragment loadingDialog,
                       boolean startAuthAfter) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.startAuthAfter = startAuthAfter;
    }

    @Override
    public void handleSuccess(String content) {
        loadingDialog.dismiss();

        // carApply is changed in place rather than fetched again.
        activity.carApply.setAuthentication(0);
        activity.carApply.setCansubmit(1);
        User user = UserSession.getInstance().getUser();
        // The session's User object has auth and car model cleared, then is written back through
        // UserRepository.updateUser.
        user.setAuth(0);
        user.setCar_model(null);
        UserRepository.getInstance().updateUser(user);

        // The toast appears only in the refresh branch; the startAuth branch goes on with no
        // message.
        if (startAuthAfter) {
            activity.startAuth();
        } else {
            activity.refreshInfo();
            Toast.makeText(activity, "删除认证成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void handleFailure(String content) {
        loadingDialog.dismiss();
        Toast.makeText(activity, "删除认证失败", Toast.LENGTH_LONG).show();
    }
}
