/*
 * Triggers confirm(null) on hardware Enter, only for ACTION_DOWN so that a single press confirms
 * once; that event is consumed, and other keys return false.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.View;

/**
 * 点击确认
 * 
 */
class ResetPasswordKeyListener implements View.OnKeyListener {
	
	final RegisterResetPasswordActivity activity;

	ResetPasswordKeyListener(RegisterResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.confirm(null);
			return true;
		}
		return false;
	}
}
