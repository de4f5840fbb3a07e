/*
 * Copies the trimmed new and confirmation passwords into the activity on every edit. It enables
 * the confirm button only when both are non-empty and at least six characters long.
 */
package cn.com.welbezo.ui.register;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

/**
 * 重置密码
 * 
 */
class ResetPasswordTextWatcher implements TextWatcher {
	
	final RegisterResetPasswordActivity activity;

	ResetPasswordTextWatcher(RegisterResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// new password
		activity.newPassword = activity.newPasswordInput.getText().toString().trim();
		// check
		activity.confirmPassword = activity.confirmInput.getText().toString().trim();
		// "12345 " trims to five characters and keeps confirm disabled, while "123456" in both
		// fields enables it.
		if(!TextDateUtils.isEmpty(activity.newPassword) && !TextDateUtils.isEmpty(activity.confirmPassword) 
				&& activity.newPassword.length() >= 6 && activity.confirmPassword.length() >= 6) {
			activity.confirmButton.setEnabled(true);
		} else {
			activity.confirmButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
