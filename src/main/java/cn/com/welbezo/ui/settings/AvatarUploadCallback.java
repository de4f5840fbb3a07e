/*
 * Both outcomes close the dialog. On success the new portrait URL goes to the session user,
 * UserRepository, the profile's avatarImage and finally the activity's result. On failure a long
 * toast appears and nothing else changes.
 */
package cn.com.welbezo.ui.settings;

import android.app.Activity;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a portrait upload started from ProfileActivity.
 */
class AvatarUploadCallback extends JsonResponseHandler {

	/**
	 * Dialog shown while the upload runs; both callbacks dismiss it.
	 */
	final android.support.v4.app.DialogFragment dialog;
	final ProfileActivity activity;

	AvatarUploadCallback(ProfileActivity activity, android.support.v4.app.DialogFragment dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void handleSuccess(String response) {
		// Runs before parsing, so it is reached even when the reply is malformed.
		dialog.dismiss();

		try {
			JSONObject json = new JSONObject(response);
			// The reply must carry a "portrait" string. Without it getString throws, and the
			// session user, repository and result all stay unchanged.
			String url = json.getString("portrait");

			User user = UserSession.getInstance().getUser();
			user.setPortrait(url);
			// The object saved is the session's own user, so session and repository hold the same
			// URL.
			UserRepository.getInstance().saveUser(user);

			// Drawn with the shared image options, not the portrait options SettingsFragment uses.
			ImageLoader.getInstance().displayImage(url, activity.avatarImage, GroupAvatarLoader.getInstance().getImageOptions());
			// Set only after the session user and repository have the new URL.
			activity.setResult(Activity.RESULT_OK);

		} catch (JSONException e) {
			// A malformed reply or a missing "portrait" ends here with only the trace printed; no
			// toast is shown.
			e.printStackTrace();
		}
	}

	@Override
	public void handleFailure(String response) {
		dialog.dismiss();
		Toast.makeText(activity, R.string.portrait_upload_failed, Toast.LENGTH_LONG).show();
	}
}
