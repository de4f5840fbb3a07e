/*
 * Closes the event-creation screen once the server accepts the new event, and hides the loading
 * dialog in both outcomes.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Activity;

import cn.com.welbezo.http.JsonResponseHandler;

class CreateEventCallback extends JsonResponseHandler {

	final CreateGroupEventActivity activity;
	final android.support.v4.app.DialogFragment loadingDialog;

	CreateEventCallback(CreateGroupEventActivity activity, android.support.v4.app.DialogFragment loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void handleSuccess(String response) {
		loadingDialog.dismiss();
		// RESULT_OK is set before finish so the screen that started this one learns that an event
		// was created. On failure the form stays open.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void handleFailure(String response) {
		loadingDialog.dismiss();
	}

}
