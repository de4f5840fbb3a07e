/*
 * Opens the comment input for the whole feed from its comment button. It casts the adapter's
 * context to FeedsActivity and passes a null reply user where a comment-row tap passes the
 * comment's author, together with the row's comment adapter.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.view.View;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.ui.event.feed.FeedsActivity;

class FeedCommentClickListener implements View.OnClickListener {
	
	final FeedListAdapter outer;

	final Feed feed;

	final FeedViewHolder holder;
	
	FeedCommentClickListener(FeedListAdapter outer, Feed feed, FeedViewHolder holder) {
		this.outer = outer;
		this.feed = feed;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		FeedsActivity activity = (FeedsActivity) outer.context;
		activity.showCommentInput(feed.getId().longValue(), null, feed, holder.commentAdapter);
	}
}
