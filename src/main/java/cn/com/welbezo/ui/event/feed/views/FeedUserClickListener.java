/*
 * Opens UserDetailsActivity for the feed's author. The author's id goes under the "id" extra, the
 * same key UserNameSpan uses for names in comments.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Intent;
import android.view.View;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;

class FeedUserClickListener implements View.OnClickListener {
	
	final FeedListAdapter outer;

	final Feed feed;
	
	FeedUserClickListener(FeedListAdapter outer, Feed feed) {
		this.outer = outer;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		outer.context.startActivity(new Intent(outer.context, UserDetailsActivity.class).putExtra("id", feed.getUser().getId()));
	}
}
