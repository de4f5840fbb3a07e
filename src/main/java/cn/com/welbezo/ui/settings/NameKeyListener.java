/*
 * Submits the name form when Enter is pressed. It acts on key down only, so the matching key up
 * does not call confirm again, and it consumes only that event.
 */
package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class NameKeyListener implements View.OnKeyListener {

    final SettingsNameActivity activity;

    NameKeyListener(SettingsNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isDone = false;
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.confirm(null);
            isDone = true;
        }
        return isDone;
    }
}
