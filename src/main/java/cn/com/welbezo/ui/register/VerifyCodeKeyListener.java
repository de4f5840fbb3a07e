/*
 * Advances the code step on hardware Enter; only the ACTION_DOWN event calls nextStep(null) and is
 * consumed, so one key press acts once.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.View;

/**
 * 下一步
 * 
 */
class VerifyCodeKeyListener implements View.OnKeyListener {
	
	final RegisterVerifyActivity activity;

	VerifyCodeKeyListener(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.nextStep(null);
			return true;
		}
		return false;
	}
}
