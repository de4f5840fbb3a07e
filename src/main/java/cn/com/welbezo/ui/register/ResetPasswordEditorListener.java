/*
 * Routes the keyboard Done action on the reset-password screen to confirm(null) and consumes it;
 * any other action returns false so the text view applies its default behaviour.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 点击确认
 * 
 */
class ResetPasswordEditorListener implements TextView.OnEditorActionListener {
	
	final RegisterResetPasswordActivity activity;

	ResetPasswordEditorListener(RegisterResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			activity.confirm(null);
			return true;
		}
		return false;
	}
}
