/*
 * Shared reply handler for group and event actions. It always closes the progress dialog first. On
 * success it sets the result code before either reloading or finishing, so the caller receives
 * resultCode in both cases.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

/**
 * Ends a group or event action: the progress closes and the screen reports resultCode. With a
 * reload the screen stays and reloads; without one it finishes.
 */
class GroupActionCallback extends JsonResponseHandler {

	final Activity activity;
	final DialogFragment progressDialog;
	final int resultCode;
	final Runnable reload;

	GroupActionCallback(Activity activity, DialogFragment progressDialog, int resultCode, Runnable reload) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.resultCode = resultCode;
		this.reload = reload;
	}

	@Override
	public void handleSuccess(String response) {
		progressDialog.dismiss();
		// Set before reload or finish, so the result is recorded even when the screen stays open.
		activity.setResult(resultCode);
		if (reload != null) {
			reload.run();
		} else {
			activity.finish();
		}
	}

	@Override
	public void handleFailure(String response) {
		progressDialog.dismiss();
		// On failure no result is set and the screen stays open, with only a toast.
		Toast.makeText(activity, R.string.group_action_failed, Toast.LENGTH_LONG).show();
	}

}
