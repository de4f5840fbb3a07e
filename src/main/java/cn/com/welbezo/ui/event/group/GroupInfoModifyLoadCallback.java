/*
 * Loads the current group data into the edit form of GroupInfoModifyActivity. On success it parses
 * the JSON into a Group and copies the name, portrait, brief intro, announcement and enter code
 * into the form's views. On failure it only closes the progress dialog.
 */
package cn.com.welbezo.ui.event.group;

import android.support.v4.app.DialogFragment;

import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

class GroupInfoModifyLoadCallback extends JsonResponseHandler {

    final DialogFragment progressDialog;
    final GroupInfoModifyActivity activity;

    GroupInfoModifyLoadCallback(GroupInfoModifyActivity activity, DialogFragment progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleSuccess(String content) {
        progressDialog.dismiss();

        Gson gson = new Gson();
        // Kept as a local only; unlike GroupInfoLoadCallback, nothing is stored on the activity,
        // so the form views are the only copy of the loaded values.
        Group group = gson.fromJson(content, Group.class);

        activity.nameText.setText(group.getGroup_name());
        ImageLoader.getInstance().displayImage(group.getGroup_portrait(), activity.portraitImage,
                GroupAvatarLoader.getInstance().getImageOptions());
        activity.infoText.setText(group.getBrief_intro());
        activity.announcementText.setText(group.getGroup_announcement());
        // The enter code is placed in its own view together with the other editable fields.
        activity.enterCodeText.setText(group.getEnter_code());
    }

    @Override
    public void handleFailure(String content) {
        progressDialog.dismiss();
    }

}
