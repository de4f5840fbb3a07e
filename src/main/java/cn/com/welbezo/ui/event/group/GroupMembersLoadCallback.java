/*
 * Builds the member lists of GroupMemberActivity from the server response. It reads the
 * "group_members" array, sorts each member into the owner, manager or normal list by role, and
 * sets the activity's role flags for the signed-in user. It then hands the lists to their adapters
 * and shows or hides section labels. An optional one-time switch into edit mode follows, and the
 * buttons are refreshed last.
 */
package cn.com.welbezo.ui.event.group;

import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.com.welbezo.bean.group.GroupMember;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.utils.EventUtils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

class GroupMembersLoadCallback extends JsonResponseHandler {

    final DialogFragment progressDialog;
    final GroupMemberActivity activity;

    GroupMembersLoadCallback(GroupMemberActivity activity, DialogFragment progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleSuccess(String content) {
        // Dismissed first, so the dialog closes even when parsing below fails.
        progressDialog.dismiss();

        try {
            JSONObject json = new JSONObject(content);
            // The array is re-serialized as a string so Gson can parse it with the list type from
            // GroupMembersTypeToken.
            String membersJson = json.getString("group_members");

            Gson gson = new Gson();
            List<GroupMember> members = gson.fromJson(membersJson, new GroupMembersTypeToken(this).getType());

            // Flags are cleared before the loop, so each is true only if the signed-in user
            // appears with that role in this response.
            activity.isOwner = activity.isManager = activity.isNormalMember = false;
            long userId = UserSession.getInstance().getUser().getId();
            // Roles are matched by exact text; a member whose role matches none of the three is
            // placed in no list. Members are appended to the activity's existing lists.
            for (GroupMember member : members) {
                String groupRole = member.getRole();
                // A null role would throw here; like any other exception in this block it goes to
                // the catch, and the remaining UI updates are skipped.
                if (groupRole.equals("群主")) {
                    activity.ownerMembers.add(member);
                    if (member.getUser_id() == userId) {
                        activity.isOwner = true;
                    }
                } else if (groupRole.equals("管理员")) {
                    activity.managerMembers.add(member);
                    if (member.getUser_id() == userId) {
                        activity.isManager = true;
                    }
                } else if (groupRole.equals("成员")) {
                    activity.normalMembers.add(member);
                    if (member.getUser_id() == userId) {
                        activity.isNormalMember = true;
                    }
                }
            }
            // Owner and manager lists are passed without a letter index; only the normal-member
            // adapter builds one below.
            activity.ownerAdapter.setMembers(activity.ownerMembers);
            activity.managerAdapter.setMembers(activity.managerMembers);

            // The manager label is hidden when there are no managers, e.g. owner plus three
            // members leaves managerText GONE.
            if (activity.managerMembers.size() == 0) {
                activity.managerText.setVisibility(View.GONE);
            } else {
                activity.managerText.setVisibility(View.VISIBLE);
            }
            activity.memberAdapter.setMembers(activity.normalMembers);
            // Must follow setMembers, since the index is built from the members just set.
            activity.memberAdapter.buildLetterIndex();

            if (activity.normalMembers.size() == 0) {
                activity.memberText.setVisibility(View.GONE);
            } else {
                activity.memberText.setVisibility(View.VISIBLE);
            }

            // Only hidden, never set back to visible here, so a plain member keeps titleText
            // hidden.
            if (activity.isNormalMember) {
                activity.titleText.setVisibility(View.GONE);
            }

            // Edit mode is entered once after the first load; clearing the flag keeps later loads
            // from calling editGroup again.
            if (activity.startInEditMode) {
                activity.editGroup(null);
                activity.startInEditMode = false;
            }
            // Runs last, so the button states reflect the role flags and any edit mode set above.
            activity.updateButtonStates();

        } catch (Exception e) {
            // Only the exception message is logged, so a failed parse leaves the lists and views
            // as the earlier steps left them.
            EventUtils.logEvent(GroupMemberActivity.TAG, e.getMessage());
        }
    }

    @Override
    public void handleFailure(String content) {
        progressDialog.dismiss();
    }

}
