/*
 * Handles the reply on the registered-login screen by branching on the JSON msg field. "ok" stores
 * the returned security question and opens SecurityQuestionActivity, "code error" passes
 * code-error strings to q, and any other msg opens the reset-password screen. The progress dialog
 * is dismissed before parsing.
 */
package cn.com.welbezo.ui.register;

import android.content.Intent;

import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.settings.SecurityQuestionActivity;

import org.json.JSONException;
import org.json.JSONObject;

class RegisteredLoginHandler extends JsonResponseHandler {
	
	final RegisteredLoginActivity activity;
	final android.support.v4.app.DialogFragment progressDialog;

	RegisteredLoginHandler(RegisteredLoginActivity activity, android.support.v4.app.DialogFragment progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void handleSuccess(String response) {
		progressDialog.dismiss();
		
		try {
			JSONObject json = new JSONObject(response);
			String msg = json.getString("msg");
			// Runs before branching, so the activity is registered with SessionState on every
			// parsed reply, including the code-error case.
			SessionState.getInstance().addActivity(activity);
			
			if("ok".equals(msg)) {
				String question = json.getString("question");	//密保问题
				SessionState.getInstance().setSecurityQuestion(question);
				Intent intent = new Intent(activity, SecurityQuestionActivity.class);
				activity.startActivity(intent);
			} else if("code error".equals(msg)) {
				q.b(activity, activity.getSupportFragmentManager())
				.a(R.string.verify_code_error_title)
				.b(R.string.re_input)
				.d();
			} else {
				Intent intent = new Intent(activity, RegisterResetPasswordActivity.class);
				activity.startActivity(intent);
			}
			
			
		}catch (JSONException e) {
			// A missing msg or an unparsable body ends here with only a stack trace, and the
			// dialog is already gone.
			e.printStackTrace();
		}
		
	}

	@Override
	public void handleFailure(String error) {
		progressDialog.dismiss();
	}
}
