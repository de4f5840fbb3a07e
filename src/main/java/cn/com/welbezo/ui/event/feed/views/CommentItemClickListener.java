/*
 * Handles a tap on a comment row. It reads the tapped comment from that row's comment adapter.
 * Unless the author is the signed-in user, it asks FeedsActivity to open the comment input aimed
 * at that author, passing the feed id, the feed and the adapter.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.bean.feed.FeedComment;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.event.feed.FeedsActivity;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	
	final FeedListAdapter outer;

	final FeedViewHolder holder;

	final Feed feed;
	
	CommentItemClickListener(FeedListAdapter outer, FeedViewHolder holder, Feed feed) {
		this.outer = outer;
		this.holder = holder;
		this.feed = feed;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FeedComment comment = (FeedComment) holder.commentAdapter.getItem(position);
		User fromUser = comment.getFromuser();
		Long userId = fromUser.getId();
		// Ids are compared with equals on Long, so tapping your own comment does nothing. The
		// adapter's context must be a FeedsActivity, or the cast throws.
		if (!UserSession.getInstance().getUser().getId().equals(userId)) {
			FeedsActivity activity = (FeedsActivity) outer.context;
			activity.showCommentInput(feed.getId().longValue(), fromUser, feed, holder.commentAdapter);
		}

	}
}
