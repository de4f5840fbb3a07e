/*
 * Reply handler for a birthday change on ProfileActivity. Both outcomes dismiss the dialog and
 * show a long toast; only success writes the kept birthday into the session user, UserRepository
 * and birthdayText.
 */
package cn.com.welbezo.ui.settings;

import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

/**
 * Applies a birthday change only on success. The value comes from the constructor, not from the
 * reply.
 */
class BirthdayUpdateCallback extends JsonResponseHandler {

	/**
	 * The value sent with the request, kept here because the reply body is never read.
	 */
	final String birthday;
	final ProfileActivity activity;
	final android.support.v4.app.DialogFragment dialog;

	BirthdayUpdateCallback(ProfileActivity activity, android.support.v4.app.DialogFragment dialog, String birthday) {
		this.activity = activity;
		this.dialog = dialog;
		this.birthday = birthday;
	}

	@Override
	public void handleSuccess(String response) {
		dialog.dismiss();

		User user = UserSession.getInstance().getUser();
		user.setBirthday(birthday);
		// The session user is updated before the repository write and the label, so all three show
		// the same birthday.
		UserRepository.getInstance().updateUser(user);

		// Shown exactly as passed in, without formatting.
		activity.birthdayText.setText(birthday);
		Toast.makeText(activity, R.string.profile_update_success, Toast.LENGTH_LONG).show();
	}

	@Override
	public void handleFailure(String response) {
		dialog.dismiss();
		// On failure the session, repository and label keep the previous birthday.
		Toast.makeText(activity, R.string.profile_update_failed, Toast.LENGTH_LONG).show();
	}
}
