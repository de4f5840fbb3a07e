/*
 * Passes a tap on a member avatar to its page holder, which opens that user's details.
 */
package cn.com.welbezo.ui.event.group.items;

import android.view.View;

class MemberClickListener implements View.OnClickListener {
	
	final MemberPageViewHolder holder;
	final int userId;
	
	MemberClickListener(MemberPageViewHolder holder, int userId) {
		this.holder = holder;
		this.userId = userId;
	}

	@Override
	public void onClick(View arg0) {
		holder.openUserDetails(userId);
	}
}
