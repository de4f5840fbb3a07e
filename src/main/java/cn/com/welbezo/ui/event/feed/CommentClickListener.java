/*
 * Send-button handler for a comment box. A click passes the feed id, user, feed and comment
 * adapter captured at construction to FeedsActivity.sendComment, so the activity does the sending
 * and this class holds no state of its own.
 */
package cn.com.welbezo.ui.event.feed;

import android.view.View;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.ui.event.feed.views.CommentAdapter;

class CommentClickListener implements View.OnClickListener {

    final FeedsActivity activity;
    final long feedId;
    final User user;
    final Feed feed;
    final CommentAdapter adapter;

    CommentClickListener(FeedsActivity activity, long feedId, User user, Feed feed, CommentAdapter adapter) {
        this.activity = activity;
        this.feedId = feedId;
        this.user = user;
        this.feed = feed;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        activity.sendComment(feedId, user, feed, adapter);
    }
}
