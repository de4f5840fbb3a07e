/*
 * Lets the keyboard's Done action on the name field submit, by calling
 * SettingsNameActivity.confirm with a null view. It returns true only for Done, so other actions
 * keep their default handling.
 */
package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NameEditorActionListener implements TextView.OnEditorActionListener {

    final SettingsNameActivity activity;

    NameEditorActionListener(SettingsNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isDone = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.confirm(null);
            isDone = true;
        }
        return isDone;
    }
}
