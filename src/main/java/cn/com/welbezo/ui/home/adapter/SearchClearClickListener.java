/*
 * Clears the adapter's search field by clearing its Editable in place, which notifies the field's
 * text watchers.
 */
package cn.com.welbezo.ui.home.adapter;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final ContactAdapter adapter;

    SearchClearClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.searchEditText.getText().clear();
    }
}
