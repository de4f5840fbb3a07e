/*
 * Handles a tap on a normal-member row. In edit mode it toggles that member's check mark in
 * memberAdapter and then refreshes the activity's buttons from the new selection; otherwise it
 * opens the member's details page.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.R;

class GroupMemberNormalClickListener implements AdapterView.OnItemClickListener {

    final GroupMemberActivity activity;

    GroupMemberNormalClickListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes normalMembers directly, so this list must have no header views.
        int userId = activity.normalMembers.get(position).getUser_id();

        if (activity.editMode) {
            // The user is registered with memberAdapter before toggleCheck, so the toggle acts on
            // a known user; repeated taps skip the add and simply flip the check again.
            if (!activity.memberAdapter.hasUser(userId)) {
                activity.memberAdapter.addUser(userId);
            }
            activity.memberAdapter.toggleCheck(view.findViewById(R.id.contacts_item_check), userId);
            activity.updateButtonStates();

        } else {
            activity.openUserDetails(userId);
        }
    }

}
