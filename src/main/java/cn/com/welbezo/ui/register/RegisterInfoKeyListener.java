/*
 * Advances the info step on hardware Enter, acting only on ACTION_DOWN so that one press, whose
 * key-up is delivered too, calls nextStep(null) once.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.View;

/**
 * 下一步
 * 
 */
class RegisterInfoKeyListener implements View.OnKeyListener {
	
	final RegisterInfoActivity activity;

	RegisterInfoKeyListener(RegisterInfoActivity activity) {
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
