/*
 * Re-reads the name, password and confirmation fields into the activity after every edit. It
 * enables the next button only when all three are non-empty and both passwords are at least six
 * characters.
 */
package cn.com.welbezo.ui.register;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

/**
 * 用户注册
 * 填写昵称、密码
 * 下一步，点亮
 */
class RegisterInfoTextWatcher implements TextWatcher {
	
	final RegisterInfoActivity activity;

	RegisterInfoTextWatcher(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// input name
		activity.name = activity.nameInput.getText().toString().trim();
		// input password
		activity.password = activity.passwordInput.getText().toString().trim();
		// confirm
		activity.passwordConfirm = activity.confirmInput.getText().toString().trim();
		
		// Values are trimmed before measuring, so "  abc12  " counts as five characters and keeps
		// the button disabled, while "123456" in both password fields passes.
		if(!TextDateUtils.isEmpty(activity.name) && !TextDateUtils.isEmpty(activity.password) && !TextDateUtils.isEmpty(activity.passwordConfirm) 
				&& activity.password.length() >= 6 && activity.passwordConfirm.length() >= 6) {
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
