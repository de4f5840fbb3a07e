/*
 * Loads a group's pending events for the pager. The progress dialog closes on any reply. The
 * "activity_list" array is parsed with Gson and stored on the activity as pendingEvents before it
 * is given to the pager as its current events.
 */
package cn.com.welbezo.ui.event.group;

import android.support.v4.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import cn.com.welbezo.http.JsonResponseHandler;

/**
 * Loads the group's pending events into the pager.
 */
class GroupPendingEventsCallback extends JsonResponseHandler {

    final DialogFragment progressDialog;
    final GroupEventsActivity activity;

    GroupPendingEventsCallback(GroupEventsActivity activity, DialogFragment progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleSuccess(String content) {
        // Dismissed before parsing, so the progress closes even when the body cannot be read.
        progressDialog.dismiss();

        try {
            JSONObject json = new JSONObject(content);
            // A missing "activity_list" key throws JSONException, which is only printed, so
            // pendingEvents and the pager keep their earlier data.
            String eventsJson = json.getString("activity_list");

            Gson gson = new Gson();
            // Kept on the activity as well as given to the pager, so other activity code can reach
            // the same list.
            activity.pendingEvents = gson.fromJson(eventsJson, new GroupPendingEventsTypeToken(this).getType());
            activity.pagerAdapter.setCurrentEvents(activity.pendingEvents);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String content) {
        progressDialog.dismiss();
    }

}
