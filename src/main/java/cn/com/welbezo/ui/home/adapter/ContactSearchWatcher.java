/*
 * Runs the adapter's filter on every edit of the search field and shows the clear button only
 * while the field holds text.
 */
package cn.com.welbezo.ui.home.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactSearchWatcher implements TextWatcher {
    final ContactAdapter adapter;

    ContactSearchWatcher(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering is asynchronous, so the list may update after the button does.
        adapter.getFilter().filter(s);
        // INVISIBLE rather than GONE, so the button keeps its space and the layout does not shift.
        adapter.searchClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
