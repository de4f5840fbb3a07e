/*
 * One instance serves all three password fields. On any change it re-reads and trims every field,
 * stores the values on the activity, and enables submit only when each is at least six characters.
 * Whether the new and confirmed passwords match is checked in confirm, not here.
 */
package cn.com.welbezo.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

class PasswordTextWatcher implements TextWatcher {

    final SettingsPasswordActivity activity;

    PasswordTextWatcher(SettingsPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All three fields are read each time because the Editable passed in does not say which
        // field changed.
        activity.oldPassword = activity.oldPasswordInput
                .getText().toString().trim();
        activity.newPassword = activity.newPasswordInput
                .getText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordInput
                .getText().toString().trim();
        // Example: old "123456", new "abcdef" and confirm "abc" leave the button disabled, since
        // confirm has 3 characters. Spaces at the ends are trimmed before the lengths are counted.
        if (!TextDateUtils.isEmpty(activity.oldPassword) && !TextDateUtils.isEmpty(activity.newPassword)
                && !TextDateUtils.isEmpty(activity.confirmPassword)
                && activity.oldPassword.length() >= 6
                && activity.newPassword.length() >= 6
                && activity.confirmPassword.length() >= 6){
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
