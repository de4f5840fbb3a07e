/*
 * Calls SettingsPasswordActivity.confirm when Enter goes down on the confirm-password field and
 * ignores the key up. It consumes only that event, and the enabled-button check inside confirm
 * still applies.
 */
package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class PasswordKeyListener implements View.OnKeyListener {

    final SettingsPasswordActivity activity;

    PasswordKeyListener(SettingsPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isDone = false;
        if (KeyEvent.KEYCODE_ENTER == keyCode &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.confirm(null);
            isDone = true;
        }
        return isDone;
    }
}
