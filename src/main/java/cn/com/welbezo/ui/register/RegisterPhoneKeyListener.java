/*
 * Advances the phone step when hardware Enter goes down; the ACTION_DOWN check keeps the matching
 * key-up from calling nextStep(null) a second time.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.View;

/**
 * 下一步
 * 
 */
class RegisterPhoneKeyListener implements View.OnKeyListener {
	
	final RegisterPhoneActivity activity;

	RegisterPhoneKeyListener(RegisterPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_ENTER == keyCode &&
				event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.nextStep(null);
			return true;
		}
		return false;
	}
}
