/*
 * Handles the server reply to a background image upload started from FeedsActivity. Both outcomes
 * dismiss the loading dialog first. On success it reads the "background" value from the JSON body,
 * sets it on the session user, saves that user and redraws the feed header. On failure it shows a
 * toast.
 */
package cn.com.welbezo.ui.event.feed;

import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundUploadCallback extends JsonResponseHandler {

    final FeedsActivity activity;
    final android.support.v4.app.DialogFragment loadingDialog;

    BackgroundUploadCallback(FeedsActivity activity, android.support.v4.app.DialogFragment loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void handleSuccess(String response) {
        // Dismissed before parsing so the dialog closes even when the body is not valid JSON.
        loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            String bg = json.getString("background");
            User user = UserSession.getInstance().getUser();
            user.setBackground(bg);
            UserRepository.getInstance().saveUser(user);
            // The header redraw reads the background from the session user, so it must come after
            // setBackground.
            activity.adapter.refreshHeaderBackground();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String response) {
        loadingDialog.dismiss();
        Toast.makeText(activity, R.string.background_upload_failed, Toast.LENGTH_LONG).show();
    }
}
