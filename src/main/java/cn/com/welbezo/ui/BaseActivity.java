/*
 * Supplies an empty initViews hook that runs only where a subclass calls it.
 */
package cn.com.welbezo.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. Subclasses call initViews() themselves after setContentView.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected void initViews() {
    }
}
