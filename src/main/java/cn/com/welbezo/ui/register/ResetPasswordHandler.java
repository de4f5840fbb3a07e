package cn.com.welbezo.ui.register;

import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.chat.ChatManager;
import cn.com.welbezo.manager.UserSession;

class ResetPasswordHandler extends JsonResponseHandler {
	
	final RegisterResetPasswordActivity activity;
	final android.support.v4.app.DialogFragment progressDialog;

	ResetPasswordHandler(RegisterResetPasswordActivity activity, android.support.v4.app.DialogFragment progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	/**
	 * The user is updated from the response before the chat login starts. progressDialog.dismiss() is
	 * left to ResetPasswordLoginCallback, which calls it in both outcomes.
	 */
	@Override
	public void handleSuccess(String response) {
		UserSession.getInstance().updateUser(response);
		UserSession.getInstance().syncContactsIfNeeded();
		UserSession.getInstance().syncFriendsAfterLogin();
		ChatManager.getInstance().login(new ResetPasswordLoginCallback(this));
	}

	@Override
	public void handleFailure(String error) {
		progressDialog.dismiss();
		Toast.makeText(activity, R.string.settings_password_failed, Toast.LENGTH_LONG).show();
	}
}
