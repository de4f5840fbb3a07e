/*
 * Maps the keyboard Done action on the phone step to nextStep(null), returning true to consume it;
 * other editor actions return false and fall through to default handling.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * EditorAction监听器
 */
class RegisterPhoneEditorListener implements TextView.OnEditorActionListener {
	
	final RegisterPhoneActivity activity;

	RegisterPhoneEditorListener(RegisterPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			activity.nextStep(null);
			return true;
		}
		return false;
	}
}
