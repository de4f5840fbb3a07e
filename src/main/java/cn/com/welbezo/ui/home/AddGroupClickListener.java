/*
 * Click handler for the chat list's add button that opens GroupPickContactsActivity to pick
 * contacts for a new group. It starts that activity through the fragment, with the fragment's
 * activity as the context.
 */
package cn.com.welbezo.ui.home;

import android.content.Intent;
import android.view.View;

import cn.com.welbezo.ui.chat.GroupPickContactsActivity;

class AddGroupClickListener implements View.OnClickListener {

    final ChatListFragment fragment;

    AddGroupClickListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(),
                GroupPickContactsActivity.class));
    }
}
