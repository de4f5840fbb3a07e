package cn.com.welbezo.ui.event.group.items;

import android.view.View;

/**
 * Click handler that forwards to MemberPageViewHolder.openUserDetails with the user id fixed when the
 * listener was created.
 */
class ItemClickListener implements View.OnClickListener {

    final MemberPageViewHolder holder;
    final int userId;

    ItemClickListener(MemberPageViewHolder holder, int userId) {
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        holder.openUserDetails(userId);
    }

}
