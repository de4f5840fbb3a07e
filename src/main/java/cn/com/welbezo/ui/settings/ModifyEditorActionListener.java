package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ModifyEditorActionListener implements TextView.OnEditorActionListener
{
    final ModifyActivity activity;

    ModifyEditorActionListener(ModifyActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Saves on the keyboard's Done action while save is enabled and consumes it; any other action
     * returns false.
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
