/*
 * Opens the details of the tapped owner, indexing ownerMembers by the raw row position; unlike the
 * manager and normal lists, there is no edit-mode branch.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;
import android.widget.AdapterView;

class GroupOwnerClickListener implements AdapterView.OnItemClickListener {

    final GroupMemberActivity activity;

    GroupOwnerClickListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int userId = activity.ownerMembers.get(position).getUser_id();
        activity.openUserDetails(userId);
    }

}
