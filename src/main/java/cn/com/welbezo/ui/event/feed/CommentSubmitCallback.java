/*
 * Completes a comment submission. On success it reads "comment_id" from the JSON reply, assigns it
 * to the pending comment, and then adds that comment to both the on-screen adapter and the feed's
 * own comment list.
 */
package cn.com.welbezo.ui.event.feed;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.bean.feed.FeedComment;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.ui.event.feed.views.CommentAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSubmitCallback extends JsonResponseHandler {

    final FeedsActivity activity;
    final FeedComment comment;
    final CommentAdapter adapter;
    final Feed feed;

    CommentSubmitCallback(FeedsActivity activity, FeedComment comment, CommentAdapter adapter, Feed feed) {
        this.activity = activity;
        this.comment = comment;
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void handleSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            long commentId = json.getLong("comment_id");
            // The id is set before the comment is handed to the adapter and the feed, so both hold
            // it with its server id.
            comment.setId(commentId);
            adapter.addComment(comment);
            feed.getComments().add(comment);
        } catch (JSONException e) {
            // On a JSON error neither the adapter nor the feed receives the comment.
            e.printStackTrace();
        }
    }

    @Override
    public void handleFailure(String response) {}
}
