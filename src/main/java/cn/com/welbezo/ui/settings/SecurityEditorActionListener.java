/*
 * Moves the security-question form on when the keyboard's Done action fires, by calling
 * SecurityQuestionActivity.nextStep with a null view. It returns true only for Done, so other
 * actions keep their default handling.
 */
package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SecurityEditorActionListener implements TextView.OnEditorActionListener {

    final SecurityQuestionActivity activity;

    SecurityEditorActionListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isDone = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.nextStep(null);
            isDone = true;
        }
        return isDone;
    }
}
