/*
 * Sends the keyboard Done action on the code step to nextStep(null) and consumes it; other editor
 * actions return false and keep their default handling.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * EditorAction监听器
 */
class VerifyCodeEditorListener implements TextView.OnEditorActionListener {
	
	final RegisterVerifyActivity activity;

	VerifyCodeEditorListener(RegisterVerifyActivity activity) {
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
