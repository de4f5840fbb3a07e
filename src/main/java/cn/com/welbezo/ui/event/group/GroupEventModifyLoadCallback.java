/*
 * Fills the event edit form once the event is loaded. The progress dialog closes on any reply. On
 * success the whole body is parsed as one GroupEvent, and its name, times, address and description
 * are copied into the activity's fields.
 */
package cn.com.welbezo.ui.event.group;

import android.support.v4.app.DialogFragment;

import com.google.gson.Gson;

import cn.com.welbezo.bean.group.GroupEvent;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.utils.TextDateUtils;

/**
 * Fills the event edit form from the event data returned by the server.
 */
class GroupEventModifyLoadCallback extends JsonResponseHandler {

    final DialogFragment progressDialog;
    final GroupEventModifyActivity activity;

    GroupEventModifyLoadCallback(GroupEventModifyActivity activity, DialogFragment progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleSuccess(String content) {
        // Runs before parsing, so it happens even if the body fails to parse.
        progressDialog.dismiss();

        Gson gson = new Gson();
        // The body itself is the event object, not wrapped under a key as in the list replies.
        GroupEvent event = gson.fromJson(content, GroupEvent.class);
        activity.titleText.setText(event.getActivity_name());
        // Start and end arrive as timestamps and are shown formatted as date and time.
        activity.startTimeText.setText(TextDateUtils.formatTimestampDateTime(event.getActivity_starttime()));
        // The end time is optional. When it is empty, endTimeText is left as it was.
        if (!TextDateUtils.isEmpty(event.getActivity_endtime())) {
            activity.endTimeText.setText(TextDateUtils.formatTimestampDateTime(event.getActivity_endtime()));
        }
        activity.addressText.setText(event.getActivity_address());
        activity.contentText.setText(event.getActivity_info());
    }

    @Override
    public void handleFailure(String content) {
        progressDialog.dismiss();
    }

}
