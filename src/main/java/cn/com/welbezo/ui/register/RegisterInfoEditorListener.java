/*
 * Lets the keyboard's Done action advance the info step by calling nextStep(null). Returning true
 * consumes Done, and any other action returns false so default handling proceeds.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 下一步
 * 
 */
class RegisterInfoEditorListener implements TextView.OnEditorActionListener {
	
	final RegisterInfoActivity activity;

	RegisterInfoEditorListener(RegisterInfoActivity activity) {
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
