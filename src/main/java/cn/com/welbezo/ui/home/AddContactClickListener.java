/*
 * Opens AddContactActivity on click, started through the contacts fragment that
 * ContactsFragment.initViews attaches this listener for.
 */
package cn.com.welbezo.ui.home;

import android.content.Intent;
import android.view.View;

import cn.com.welbezo.ui.chat.AddContactActivity;

class AddContactClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    AddContactClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), AddContactActivity.class));

    }
}
