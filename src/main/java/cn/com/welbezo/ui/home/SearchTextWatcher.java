/*
 * Filters the conversation list as the search text changes, and shows the clear button only while
 * the box holds text.
 */
package cn.com.welbezo.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final ChatListFragment fragment;

    SearchTextWatcher(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs asynchronously through the adapter's ConversationFilter. Empty text
        // restores the full list.
        fragment.adapter.getFilter().filter(s);
        if (s.length() > 0) {
            fragment.searchClearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout.
            fragment.searchClearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
