package cn.com.welbezo.ui.register;

import cn.com.welbezo.http.JsonResponseHandler;

/**
 * Second step of cancelling a follow. It reloads cars on success and otherwise calls
 * progressDialog.dismiss().
 */
class CancelFollowResultHandler extends JsonResponseHandler {
	
	final CancelFollowHandler parent;

	CancelFollowResultHandler(CancelFollowHandler parent) {
		this.parent = parent;
	}

	@Override
	public void handleSuccess(String response) {
		parent.activity.reloadCars();
	}
	
	@Override
	public void handleFailure(String error) {
		parent.activity.progressDialog.dismiss();
	}
}
