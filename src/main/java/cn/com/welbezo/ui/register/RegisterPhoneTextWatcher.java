/*
 * Keeps the activity's phone value in sync with the input and enables the next button only when
 * the trimmed text is exactly 11 characters.
 */
package cn.com.welbezo.ui.register;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

/**
 * 手机号码检测监听
 *
 */
class RegisterPhoneTextWatcher implements TextWatcher {
	
	final RegisterPhoneActivity activity;

	RegisterPhoneTextWatcher(RegisterPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.phone = activity.phoneInput.getText().toString().trim();
		
		// Only the length is tested: eleven characters of any kind enable the button, and "
		// 1234567890 " trims to ten and disables it.
		if(!TextDateUtils.isEmpty(activity.phone) && activity.phone.length() == 11) {
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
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
