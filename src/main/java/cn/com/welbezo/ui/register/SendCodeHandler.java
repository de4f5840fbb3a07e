/*
 * Reply handler for the phone screen's send-code request: success starts the next screen and
 * failure shows a long toast. Neither outcome finishes RegisterPhoneActivity.
 */
package cn.com.welbezo.ui.register;

import android.content.Intent;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

/**
 * Opens the code screen once the code is sent; a failed request stays on the phone screen.
 */
class SendCodeHandler extends JsonResponseHandler {
	
	final RegisterPhoneActivity activity;

	SendCodeHandler(RegisterPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response) {
		// The phone screen stays on the back stack, so pressing back on the code screen returns to
		// it.
		activity.startActivity(new Intent(activity, RegisterVerifyActivity.class));
	}

	@Override
	public void handleFailure(String error) {
		Toast.makeText(activity, R.string.network_failed, Toast.LENGTH_LONG).show();
	}
}
