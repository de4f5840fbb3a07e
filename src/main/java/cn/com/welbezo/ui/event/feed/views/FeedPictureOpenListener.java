/*
 * Opens the picture viewer on a plain view click. It uses the same display-flag guard as the grid
 * listener and stores the feed in FeedSelection, but it leaves the stored picture index as it was.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Intent;
import android.view.View;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.manager.FeedSelection;
import cn.com.welbezo.ui.event.feed.FeedPicturesActivity;

class FeedPictureOpenListener implements View.OnClickListener {

	final FeedListAdapter outer;

	final Feed feed;
	
	FeedPictureOpenListener(FeedListAdapter outer, Feed feed) {
		this.outer =outer;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		if (!feed.isDisplay()) {
			feed.setDisplay(true);
			FeedSelection.getInstance().setFeed(feed);
			Intent intent = new Intent(outer.context, FeedPicturesActivity.class);
			outer.context.startActivity(intent);
		}
	}
}
