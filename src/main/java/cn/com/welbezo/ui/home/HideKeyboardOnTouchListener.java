/*
 * Hides the soft keyboard when the chat list is touched. It does so only if the window's input
 * mode is not already state-hidden and some view has focus.
 */
package cn.com.welbezo.ui.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.com.welbezo.utils.KeyboardUtils;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final ChatListFragment fragment;

    HideKeyboardOnTouchListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && fragment.getActivity().getCurrentFocus() != null)
            KeyboardUtils.hideKeyboard(fragment.getActivity());
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
