/*
 * Drives the resend button during the verification-code countdown. Each tick shows the resend
 * label with the whole seconds left; on finish the plain label returns and the button is enabled
 * again.
 */
package cn.com.welbezo.ui.register;

import android.os.CountDownTimer;

import cn.com.welbezo.R;

class VerifyCodeCountDownTimer extends CountDownTimer {
	
	final RegisterVerifyActivity activity;

	VerifyCodeCountDownTimer(RegisterVerifyActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.resendButton.setText(activity.getString(R.string.verify_code_resend));
		activity.resendButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59500 ms left shows 59.
		int secondsRemaining = (int) (millisUntilFinished / 1000);
		activity.resendButton.setText(activity.getString(R.string.verify_code_resend) + "(" + secondsRemaining + ")");
	}
}
