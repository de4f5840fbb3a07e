/*
 * Clears the chat list's search box on click. SearchTextWatcher then sees empty text, restores the
 * full list and hides this button.
 */
package cn.com.welbezo.ui.home;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final ChatListFragment fragment;

    ClearSearchClickListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.getText().clear();
    }
}
