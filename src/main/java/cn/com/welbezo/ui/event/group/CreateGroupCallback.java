/*
 * Handles the server's reply to group creation. On success it reads the new group's id, reports OK
 * to the caller and replaces this screen with that group's detail screen. On failure it shows a
 * toast and keeps the form open.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CreateGroupCallback extends JsonResponseHandler {

	final CreateGroupActivity activity;
	final android.support.v4.app.DialogFragment loadingDialog;

	CreateGroupCallback(CreateGroupActivity activity, android.support.v4.app.DialogFragment loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void handleSuccess(String response) {
		loadingDialog.dismiss();
		// Stays -1 when the reply is not JSON or has no integer group_id; the detail screen is
		// then opened with -1.
		int groupId = -1;
		try {
			JSONObject result = new JSONObject(response);
			groupId = result.getInt("group_id");
		} catch (JSONException e) {
		}
		// The result is set before finish so the caller still receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		Intent intent = new Intent(activity, GroupDetailActivity.class);
		intent.putExtra("group_id", groupId);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void handleFailure(String response) {
		loadingDialog.dismiss();
		Toast.makeText(activity, R.string.group_create_failed, Toast.LENGTH_LONG).show();
	}

}
