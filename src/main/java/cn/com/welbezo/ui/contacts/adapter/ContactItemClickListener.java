/*
 * Opens a chat with the service contact whose row was tapped. It passes that user's id as a string
 * extra under the key userId.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.ui.chat.ChatActivity;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final CompanyPageFragment fragment ;

	ContactItemClickListener(CompanyPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.pager.context,ChatActivity.class);
		// The row position is used as an index into the pager's users list, which has the order
		// the service adapter copied.
		intent.putExtra("userId", String.valueOf(fragment.pager.users.get(position).getId()));
		fragment.startActivity(intent);
	}

	
}
