/*
 * Enables the name form's confirm button only while the trimmed input is non-empty and differs
 * from the activity's current weikaNumber.
 */
package cn.com.welbezo.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.welbezo.utils.TextDateUtils;

class NameTextWatcher implements TextWatcher {

    final SettingsNameActivity activity;

    NameTextWatcher(SettingsNameActivity activity) {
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
        String name = activity.nameInput.getText().toString().trim();
        // Example: if weikaNumber is "abc" and the user types " abc ", trimming gives "abc", which
        // equals it, so the button stays disabled.
        if (!TextDateUtils.isEmpty(name) && !name.equals(activity.weikaNumber)) {
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setEnabled(false);
        }
    }
}
