/*
 * Gives each home tab an empty refreshList hook; the default does nothing.
 */
package cn.com.welbezo.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the home tabs. HomeActivity calls refreshList() to reload the shown data.
 */
public abstract class BaseFragment extends Fragment {

    public void refreshList() {
    }
}
