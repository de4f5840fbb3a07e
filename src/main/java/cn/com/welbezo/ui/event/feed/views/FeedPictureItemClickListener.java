/*
 * Opens the picture viewer at the tapped grid picture. The feed and the tapped index go into the
 * FeedSelection singleton rather than the intent, and then FeedPicturesActivity starts. The feed's
 * display flag is checked first and then set, so further taps start nothing while it stays set;
 * nothing here clears it.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.manager.FeedSelection;
import cn.com.welbezo.ui.event.feed.FeedPicturesActivity;

class FeedPictureItemClickListener implements AdapterView.OnItemClickListener {

	final FeedListAdapter outer;

	final Feed feed;
	
	FeedPictureItemClickListener(FeedListAdapter outer, Feed feed) {
		this.outer = outer;
		this.feed = feed;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!feed.isDisplay()) {
			feed.setDisplay(true);
			FeedSelection.getInstance().setFeed(feed);
			FeedSelection.getInstance().setPictureIndex(position);
			outer.context.startActivity(new Intent(outer.context, FeedPicturesActivity.class));
		}
	}
}
