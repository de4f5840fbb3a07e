/*
 * Handles the group-info response for GroupInfoActivity. On success it parses the JSON into a
 * Group that is stored on the activity, so later code reads it there, and fills the portrait, text
 * and owner views. It then picks a display mode from membership and the number of available
 * actions. The final call, updateOptionsVisibility, reads that mode. On failure only the progress
 * dialog is closed.
 */
package cn.com.welbezo.ui.event.group;

import android.support.v4.app.DialogFragment;

import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.utils.TextDateUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

class GroupInfoLoadCallback extends JsonResponseHandler {

    final DialogFragment progressDialog;
    final GroupInfoActivity activity;

    GroupInfoLoadCallback(GroupInfoActivity activity, DialogFragment progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleSuccess(String content) {
        // Dismissed before parsing, so the dialog closes even if the code below throws.
        progressDialog.dismiss();

        Gson gson = new Gson();
        activity.group = gson.fromJson(content, Group.class);
        // The id the activity requested overwrites any id in the response, so the stored group
        // always carries activity.groupId.
        activity.group.setGroup_id(activity.groupId);

        // 更新俱乐部头像图片
        ImageLoader.getInstance().displayImage(activity.group.getGroup_portrait(),
                activity.portraitImage, GroupAvatarLoader.getInstance().getImageOptions());

        // 更新俱乐部信息
        activity.titleText.setText(activity.group.getGroup_name());
        activity.briefText.setText(activity.group.getBrief_intro());
        activity.announcementText.setText(activity.group.getGroup_announcement());
        // The raw created_date value is turned into display text by TextDateUtils rather than
        // shown as is.
        activity.createDateText.setText(TextDateUtils.formatTimestampDate(activity.group.getCreated_date()));
        activity.ownerText.setText(activity.group.getOwner().getUser_name());
        ImageLoader.getInstance().displayImage(activity.group.getOwner().getUser_portrait(),
                activity.ownerPortraitImage, GroupAvatarLoader.getInstance().getPortraitOptions());
        activity.memberCountText.setText(String.valueOf(activity.group.getMember_amount()));

        // 根据是否已加入及可用操作数决定显示模式
        if (!activity.group.isIs_in()) {
            // Not a member gives mode 0; a member gets the action count as the mode, e.g. two
            // actions give mode 2. Any other count, such as zero or four, leaves displayMode
            // unchanged.
            activity.displayMode = 0;
        } else if (activity.group.getActions().size() == 3) {
            activity.displayMode = 3;
        } else if (activity.group.getActions().size() == 2) {
            activity.displayMode = 2;
        } else if (activity.group.getActions().size() == 1) {
            activity.displayMode = 1;
        }
        // Must come after displayMode is set, since the option views are shown or hidden from that
        // value.
        activity.updateOptionsVisibility();
    }

    @Override
    public void handleFailure(String content) {
        progressDialog.dismiss();
    }

}
