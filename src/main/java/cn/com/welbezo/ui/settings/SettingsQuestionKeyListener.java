package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class SettingsQuestionKeyListener implements View.OnKeyListener
{
    final SettingsQuestionActivity activity;

    SettingsQuestionKeyListener(SettingsQuestionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean handled = false;

        // Only the ACTION_DOWN of Enter saves, so one press doesn't save a second time on
        // ACTION_UP; the up event returns false. A disabled save button means an empty field.
        if (KeyEvent.KEYCODE_ENTER == keyCode &&
            event.getAction() == KeyEvent.ACTION_DOWN && activity.saveButton.isEnabled())
        {
            activity.save(null);
            handled = true;
        }

        return handled;
    }
}
