package cn.com.welbezo.ui.event.group.items;

import android.view.View;

/**
 * Makes the same MemberPageViewHolder.openUserDetails call as ItemClickListener, using the user id
 * captured at construction.
 */
class ItemActionListener implements View.OnClickListener {
    final MemberPageViewHolder holder;
    final int userId;

    ItemActionListener(MemberPageViewHolder holder, int userId) {
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        holder.openUserDetails(userId);
    }

}
