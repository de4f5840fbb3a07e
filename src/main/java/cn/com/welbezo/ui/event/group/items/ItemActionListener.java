package cn.com.welbezo.ui.event.group.items;

import android.view.View;

/**
 * Makes the same MemberPageViewHolder.openUserDetails call as ItemClickListener, using the position
 * captured at construction.
 */
class ItemActionListener implements View.OnClickListener {
    final MemberPageViewHolder group;
    final int position;

    ItemActionListener(MemberPageViewHolder group, int position) {
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        group.openUserDetails(position);
    }

}
