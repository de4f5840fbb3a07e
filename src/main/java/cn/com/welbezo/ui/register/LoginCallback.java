/*
 * Handles the account/mobilelogin reply that RegisteredLoginActivity.login starts. On success it
 * loads the returned JSON into UserSession, runs the contact and friend syncs, then logs into
 * ChatManager with a RegisterLoginCallback that wraps this handler. On failure it dismisses the
 * progress dialog and uses the login_failed title and message strings.
 */
package cn.com.welbezo.ui.register;

import android.support.v4.app.DialogFragment;

import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.chat.ChatManager;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

class LoginCallback extends JsonResponseHandler {

	final RegisteredLoginActivity activity;
	final DialogFragment progressDialog;

	LoginCallback(RegisteredLoginActivity activity, DialogFragment progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void handleFailure(String json) {
		// progressDialog.dismiss() is called here before the failure message. The success path does not
		// call it.
		progressDialog.dismiss();
		q.b(activity, activity.getSupportFragmentManager())
				.a(R.string.login_failed_title)
				.b(R.string.login_failed_message)
				.d();
	}

	@Override
	public void handleSuccess(String json) {
		UserSession.getInstance().loadUser(json, true);
		UserSession.getInstance().syncContactsIfNeeded();
		UserSession.getInstance().syncFriendsAfterLogin();
		// RegisterLoginCallback gets this handler, whose package-visible fields hold the activity
		// and the still-open progress dialog.
		ChatManager.getInstance().login(new RegisterLoginCallback(this));
	}
}
