package cn.com.welbezo.ui.register;

import cn.com.welbezo.http.JsonResponseHandler;

/**
 * Both callbacks are empty, so the request's result is ignored.
 */
class RegisterPhoneEmptyHandler extends JsonResponseHandler {
	
	final RegisterPhoneActivity activity;

	RegisterPhoneEmptyHandler(RegisterPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response) {
	}

	@Override
	public void handleFailure(String error) {
	}
}
