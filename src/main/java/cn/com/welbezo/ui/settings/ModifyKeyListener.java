package cn.com.welbezo.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class ModifyKeyListener implements View.OnKeyListener
{
    final ModifyActivity activity;

    ModifyKeyListener(ModifyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean handled = false;

        // Only the ACTION_DOWN of Enter saves, so a single press saves once; the up event returns
        // false. A disabled save button means an empty field.
        if (KeyEvent.KEYCODE_ENTER == keyCode &&
                event.getAction() == KeyEvent.ACTION_DOWN && activity.saveButton.isEnabled())
        {
            activity.save(null);
            handled = true;
        }

        return handled;
    }
}
