package cn.com.welbezo.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Base of the app's screens. Subclasses call initViews() themselves after setContentView.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected void initViews() {
    }

    /**
     * The support fragment manager, which the dialog builders and pager adapters take.
     */
    public FragmentManager getViewContext() {
        return getSupportFragmentManager();
    }
}
