/*
 * Handles the code-check reply in the recovery flow, keyed on the JSON msg field. "ok" saves the
 * security question and opens SecurityQuestionActivity; "code error" and "user error" each pass a
 * title and message string to q; any other msg opens the reset-password screen. The progress
 * dialog is dismissed before the body is parsed.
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

class VerifyCodeHandler extends JsonResponseHandler {
	
	final RegisterVerifyActivity activity;
	final android.support.v4.app.DialogFragment progressDialog;

	VerifyCodeHandler(RegisterVerifyActivity activity, android.support.v4.app.DialogFragment progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void handleSuccess(String response) {
		progressDialog.dismiss();
		
		try{
			JSONObject json = new JSONObject(response);
			String message = json.getString("msg");
			// These run before branching, so the activity is tracked and activity.code is passed
			// to setVerifyCode even when only an error dialog follows.
			SessionState.getInstance().addActivity(activity);
			SessionState.getInstance().setVerifyCode(activity.code);
			if("ok".equals(message)) {
				// getString throws when question is absent, so an ok reply without it drops into
				// the catch block without navigating.
				String question = json.getString("question");	//密保问题
				SessionState.getInstance().setSecurityQuestion(question);
				Intent intent = new Intent(activity, SecurityQuestionActivity.class);
				activity.startActivity(intent);
			} else if("code error".equals(message)) {
				q.b(activity, activity.getSupportFragmentManager())
				.a(R.string.verify_code_error_title)
				.b(R.string.re_input)
				.d();
			} else if("user error".equals(message)) {	//用户不存在
				q.b(activity, activity.getSupportFragmentManager())
				.a(R.string.hint)
				.b(R.string.verify_code_no_user)
				.d();
			} else {
				Intent intent = new Intent(activity, RegisterResetPasswordActivity.class);
				activity.startActivity(intent);
			}
		} catch (JSONException e) {
			// A JSONException only prints a trace, and with the dialog already dismissed the
			// screen stays as it was.
			e.printStackTrace();
		}
		
	}

	@Override
	public void handleFailure(String error) {
		progressDialog.dismiss();
	}
}
