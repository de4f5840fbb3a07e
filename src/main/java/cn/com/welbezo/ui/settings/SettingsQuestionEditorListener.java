package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SettingsQuestionEditorListener implements TextView.OnEditorActionListener
{
    final SettingsQuestionActivity activity;

    SettingsQuestionEditorListener(SettingsQuestionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Saves when the keyboard's Done action fires while save is enabled; returning true consumes
     * it, while any other action returns false and keeps its default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_DONE && activity.saveButton.isEnabled())
        {
            activity.save(null);
            handled = true;
        }

        return handled;
    }
}
