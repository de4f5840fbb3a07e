/*
 * Handles the register-with-follows reply. Success builds the session user from the raw response
 * and starts chat login, leaving the progress dialog open for FollowLoginCallback to dismiss.
 * Failure dismisses it at once and passes the register-failed and retry strings to q.
 */
package cn.com.welbezo.ui.register;

import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.chat.ChatManager;
import cn.com.welbezo.manager.UserSession;

class RegisterFollowHandler extends JsonResponseHandler {
	
	final RegisterFollowActivity activity;
	final android.support.v4.app.DialogFragment progressDialog;

	RegisterFollowHandler(RegisterFollowActivity activity, android.support.v4.app.DialogFragment progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void handleSuccess(String response) {
		// 注册关注车型成功，登录im
		UserSession.getInstance().createUser(response);
		ChatManager.getInstance().login(new FollowLoginCallback(this));
	}

	@Override
	public void handleFailure(String error) {
		progressDialog.dismiss();
		q.b(activity, activity.getSupportFragmentManager())
			.a(R.string.register_failed_title)
			.b(R.string.retry)
			.d();
	}
}
