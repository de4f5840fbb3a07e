package cn.com.welbezo.ui.event.group.items;

import android.view.View;

/**
 * Click handler that forwards to MemberPageViewHolder.openUserDetails with the position fixed when the
 * listener was created.
 */
class ItemClickListener implements View.OnClickListener {

    final MemberPageViewHolder group;
    final int position;

    ItemClickListener(MemberPageViewHolder group, int position) {
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        group.openUserDetails(position);
    }

}
