/*
 * Built with the discussion id it asked for. handleSuccess parses the reply, fills in a missing
 * id, saves the discussion through SocialRepository and posts a ChatTabRefresher with
 * runOnUiThread. handleFailure does nothing, so the chat tab stays as it was.
 */
package cn.com.welbezo.ui.home;

import cn.com.welbezo.bean.Discussion;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

/**
 * discussion/info for a chat group: stores the discussion with its owner and members, then
 * refreshes the chat tab.
 */
class DiscussionResponseHandler extends JsonResponseHandler {

    final HomeActivity activity;
    /**
     * The requested id, used only when the reply itself carries no id.
     */
    final String discussionId;

    DiscussionResponseHandler(HomeActivity activity, String discussionId) {
        this.activity = activity;
        this.discussionId = discussionId;
    }

    @Override
    public void handleSuccess(String response) {
        // Owner and members are transient (not stored as columns), so Gson must read them too.
        Discussion discussion = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC)
                .create().fromJson(response, Discussion.class);
        // E.g. a reply of {} for discussion "g1" is saved as "g1", keeping it tied to the group
        // that was asked about.
        if (discussion.getId() == null) {
            discussion.setId(discussionId);
        }
        // Saved before the refresh is posted, so the reloaded list can find it.
        SocialRepository.getInstance().saveDiscussion(discussion);
        activity.runOnUiThread(new ChatTabRefresher(activity));
    }

    @Override
    public void handleFailure(String response) {
    }
}
