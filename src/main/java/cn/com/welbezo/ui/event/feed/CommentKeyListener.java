/*
 * Sends a comment when the hardware Enter key is pressed in the comment field, forwarding the
 * captured feed id, user, feed and adapter to FeedsActivity.sendComment.
 */
package cn.com.welbezo.ui.event.feed;

import android.view.KeyEvent;
import android.view.View;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.ui.event.feed.views.CommentAdapter;

class CommentKeyListener implements View.OnKeyListener {

    final FeedsActivity activity;
    final long feedId;
    final User user;
    final Feed feed;
    final CommentAdapter adapter;

    CommentKeyListener(FeedsActivity activity, long feedId, User user, Feed feed, CommentAdapter adapter) {
        this.activity = activity;
        this.feedId = feedId;
        this.user = user;
        this.feed = feed;
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The ACTION_DOWN check makes one press send once rather than again on key up; returning
        // true consumes Enter so the field does not handle it.
        if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.sendComment(feedId, user, feed, adapter);
            return true;
        }
        return false;
    }
}
