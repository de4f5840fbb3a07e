/*
 * Response handler that ignores both outcomes; the success and failure bodies are empty and the
 * stored activity is never read.
 */
package cn.com.welbezo.ui.register;

import cn.com.welbezo.http.JsonResponseHandler;

class RegisterVerifyEmptyHandler extends JsonResponseHandler {
	
	final RegisterVerifyActivity activity;

	RegisterVerifyEmptyHandler(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response) {
	}

	@Override
	public void handleFailure(String error) {
	}
}
