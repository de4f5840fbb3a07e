/*
 * Keeps RegisteredLoginActivity's password field and login button in step with the typed text.
 */
package cn.com.welbezo.ui.register;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

class PasswordWatcher implements TextWatcher {

	PasswordWatcher(RegisteredLoginActivity activity) {
		this.activity = activity;
	}

	final RegisteredLoginActivity activity;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the whole field rather than s, and trims it, so spaces alone count as empty; for
		// example, " abc12 " trims to 5 characters and leaves the button disabled, while 6 or more
		// enable it.
		activity.password = activity.passwordInput.getText().toString().trim();
		if (!TextDateUtils.isEmpty(activity.password) && //
				activity.password.length() >= 6) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}
}
