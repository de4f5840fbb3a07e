/*
 * Sends a comment when the soft keyboard's send action fires on the comment field. It passes the
 * captured feed id, user, feed and comment adapter to FeedsActivity.sendComment, which does the
 * actual work.
 */
package cn.com.welbezo.ui.event.feed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.ui.event.feed.views.CommentAdapter;

class CommentEditorActionListener implements TextView.OnEditorActionListener {

    final FeedsActivity activity;
    final long feedId;
    final User user;
    final Feed feed;
    final CommentAdapter adapter;

    CommentEditorActionListener(FeedsActivity activity, long feedId, User user, Feed feed, CommentAdapter adapter) {
        this.activity = activity;
        this.feedId = feedId;
        this.user = user;
        this.feed = feed;
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
        boolean consumed = false;
        // Only IME_ACTION_SEND is handled; returning false for any other action leaves it to the
        // text view's default handling.
        if (action == EditorInfo.IME_ACTION_SEND) {
            activity.sendComment(feedId, user, feed, adapter);
            consumed = true;
        }
        return consumed;
    }
}
