/*
 * Starts a login when Enter is pressed in the password field of RegisteredLoginActivity.
 */
package cn.com.welbezo.ui.register;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

class PasswordKeyListener implements OnKeyListener {

	PasswordKeyListener(RegisteredLoginActivity activity) {
		this.activity = activity;
	}

	final RegisteredLoginActivity activity;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN triggers, so the matching ACTION_UP of the same press returns false and
		// does not send a second login.
		if ((KeyEvent.KEYCODE_ENTER == keyCode)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.login(null);
			return true;
		}
		return false;
	}
}
