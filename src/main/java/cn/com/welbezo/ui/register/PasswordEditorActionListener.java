/*
 * Starts a login from the keyboard Done action of the password field, calling
 * RegisteredLoginActivity.login with a null view.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class PasswordEditorActionListener implements OnEditorActionListener {

	PasswordEditorActionListener(RegisteredLoginActivity activity) {
		this.activity = activity;
	}

	final RegisteredLoginActivity activity;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true marks Done as consumed; any other action returns false, so default
		// handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.login(null);
			return true;
		}
		return false;
	}

}
