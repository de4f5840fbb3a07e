/*
 * Applies a new feed background in UserFeedActivity. The reply's "background" string is stored on
 * the session user, saved through UserRepository.saveUser, and the feed header is refreshed. A
 * body without that field and a failed request both show the same upload-failed toast.
 */
package cn.com.welbezo.ui.settings;

import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class UserFeedBackgroundCallback extends JsonResponseHandler
{
    final UserFeedActivity activity;
    final DialogFragment loadingDialog;

    UserFeedBackgroundCallback(UserFeedActivity activity, DialogFragment loadingDialog)
    {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void handleSuccess(String response)
    {
        // Dismissed before parsing, so a malformed body still closes the loading dialog.
        loadingDialog.dismiss();

        try
        {
            JSONObject json = new JSONObject(response);
            String background = json.getString("background");

            User user = UserSession.getInstance().getUser();
            user.setBackground(background);
            UserRepository.getInstance().saveUser(user);

            // The header is refreshed only after the user is saved, so it draws the new
            // background.
            activity.feedAdapter.refreshHeaderBackground();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(activity, R.string.background_upload_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void handleFailure(String response)
    {
        loadingDialog.dismiss();
        Toast.makeText(activity, R.string.background_upload_failed, Toast.LENGTH_LONG).show();
    }
}
