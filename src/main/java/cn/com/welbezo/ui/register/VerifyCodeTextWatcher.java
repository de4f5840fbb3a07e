/*
 * Stores the code input on the activity after each edit and enables the verify button only at
 * exactly six characters.
 */
package cn.com.welbezo.ui.register;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

/**
 * 验证码检测监听
 *
 */
class VerifyCodeTextWatcher implements TextWatcher {
	
	final RegisterVerifyActivity activity;

	VerifyCodeTextWatcher(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Unlike the other watchers, this value is not trimmed, so "12345 " counts as six
		// characters and enables the button.
		activity.code = activity.codeInput.getText().toString();
		if(!TextDateUtils.isEmpty(activity.code) && activity.code.length() == 6) {
			activity.verifyButton.setEnabled(true);
		} else {
			activity.verifyButton.setEnabled(false);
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
