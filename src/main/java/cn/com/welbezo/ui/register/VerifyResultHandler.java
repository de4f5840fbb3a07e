/*
 * Handles the reply to the registration code check by reading the JSON result field. "true" moves
 * on to RegisterInfoActivity, "false" passes the code-error strings to q, and "you have
 * registered" opens RegisteredActivity with the returned portrait and name as extras. The progress
 * dialog is dismissed before parsing.
 */
package cn.com.welbezo.ui.register;

import android.content.Intent;

import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.SessionState;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyResultHandler extends JsonResponseHandler {

	final RegisterVerifyActivity activity;
	final android.support.v4.app.DialogFragment progressDialog;

	VerifyResultHandler(RegisterVerifyActivity activity, android.support.v4.app.DialogFragment progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void handleSuccess(String response) {
		progressDialog.dismiss();

		try {
			JSONObject json = new JSONObject(response);
			String result = json.getString("result");

			// Any other result value, or a missing result field, falls through with no navigation
			// and no message.
			if ("true".equals(result)) {
				//验证码通过，注册
				SessionState.getInstance().addActivity(activity);
				// The activity is tracked and the typed code stored only in the two branches that
				// navigate, so a wrong code leaves SessionState untouched by this handler.
				SessionState.getInstance().setVerifyCode(activity.code);
				Intent intent = new Intent(activity,
						RegisterInfoActivity.class);
				activity.startActivity(intent);
			} else if ("false".equals(result)) {
				//验证码错误
				q.b(activity, activity.getSupportFragmentManager())
						.a(R.string.verify_code_error_title)
						.b(R.string.re_input).d();
			} else if ("you have registered".equals(result)) {
				//已注册
				SessionState.getInstance().addActivity(activity);
				SessionState.getInstance().setVerifyCode(activity.code);
				
				String head = json.getString("portrait");	//头像
				String name = json.getString("name");	//昵称
				Intent intent = new Intent(activity, RegisteredActivity.class);
				intent.putExtra("portrait", head);
				intent.putExtra("name", name);
				activity.startActivity(intent);
			} 
			
		} catch (JSONException e) {
			// 出错
			e.printStackTrace();
		}
	}

	@Override
	public void handleFailure(String error) {
		progressDialog.dismiss();
	}
}
