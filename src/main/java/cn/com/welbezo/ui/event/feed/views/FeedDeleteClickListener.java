/*
 * Delete button of one feed row. It keeps the feed and the row position captured when the row was
 * bound. On tap it asks the hosting activity to confirm deletion, passing the feed id, that
 * position and the adapter's self reference.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.view.View;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.ui.event.feed.FeedsActivity;

class FeedDeleteClickListener implements View.OnClickListener {
	
	final FeedListAdapter outer;

	final Feed feed;

	/**
	 * Taken when the listener is built, so it is the row's index at bind time.
	 */
	final int position;
	
	FeedDeleteClickListener(FeedListAdapter outer, Feed feed, int position){
		this.outer = outer;
		this.feed = feed;
		this.position = position;
	}

	
	@Override
	public void onClick(View v) {
		// Assumes the adapter's context is a FeedsActivity; any other host throws
		// ClassCastException here.
		FeedsActivity activity = (FeedsActivity) outer.context;
		activity.showDeleteDialog(feed.getId().longValue(), position, outer.self);
	}
}
