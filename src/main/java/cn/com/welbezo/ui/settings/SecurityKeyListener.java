/*
 * Calls SecurityQuestionActivity.nextStep when Enter goes down and ignores the matching key up, so
 * one press does not trigger it twice. It consumes only that event.
 */
package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class SecurityKeyListener implements View.OnKeyListener {

    final SecurityQuestionActivity activity;

    SecurityKeyListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isDone = false;
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.nextStep(null);
            isDone = true;
        }
        return isDone;
    }
}
