/*
 * Handles taps on the contacts list. Row 0 is ignored and friend rows open UserDetailsActivity
 * with the user's id. The three fixed rows that ContactsFragment.loadContacts puts first are
 * recognised by comparing their username with the same string resources.
 */
package cn.com.welbezo.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.chat.NewFriendsMsgActivity;
import cn.com.welbezo.ui.contacts.PurchaseServiceActivity;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsFragment fragment;

    ContactItemClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (position == 0) return; // the search bar
        Contact contact = fragment.adapter.getContact(position);
        // Friend rows carry a User. The fixed rows are built without one, so they fall through to
        // the username checks.
        if (contact.isUser()) {
            Intent intent = new Intent(fragment.getActivity(), UserDetailsActivity.class);
            intent.putExtra("id", contact.getUser().getId());
            fragment.startActivity(intent);
        } else {
            String username = contact.getUsername();
            if (username.equals(fragment.getString(R.string.new_friends))) {

                fragment.startActivity(new Intent(fragment.getActivity(), NewFriendsMsgActivity.class));
                // Opening the new-friends list clears the counter that
                // HomeActivity.handleInviteMessage increments, then refreshes the badge and this
                // list.
                UserSession.getInstance().resetCounter();
                ((HomeActivity) fragment.getActivity()).refreshBadgeAsync();

                fragment.refreshList();
            } else if (username.equals(fragment.getString(R.string.car_service))) {
                fragment.startActivity(new Intent(fragment.getActivity(), PurchaseServiceActivity.class));
            } else if (username.equals(fragment.getString(R.string.after_service))) {
                // With an auth value of 1, a tap on this row does nothing; any other value reaches
                // the chain below.
                if (UserSession.getInstance().getUser().getAuth() != 1) {
                    //未认证，提示未认证
                    a.a.a.a.a.q.b(fragment.getActivity(), fragment.getActivity().getSupportFragmentManager())
                            .a(R.string.hint).a((CharSequence) "售后客服尚未开通，请耐心等待！")
                            .c(R.string.sure).d();
                }
            }
        }
    }
}
