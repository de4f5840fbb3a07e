/*
 * Hides the soft keyboard when the contacts list is touched, provided the window's soft input mode
 * is not SOFT_INPUT_STATE_HIDDEN and some view has focus.
 */
package cn.com.welbezo.ui.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.com.welbezo.utils.KeyboardUtils;

class SoftInputTouchListener implements View.OnTouchListener {
    final ContactsFragment fragment;

    SoftInputTouchListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if (fragment.getActivity().getCurrentFocus() != null)
                KeyboardUtils.hideKeyboard(fragment.getActivity());
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and receives item
        // clicks.
        return false;
    }
}
