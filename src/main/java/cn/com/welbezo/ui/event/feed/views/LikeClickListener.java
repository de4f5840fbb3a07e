/*
 * Toggles the like on a feed by posting to feed/like with the feed id. The status is 0 to unlike
 * an already liked feed and 1 to like it. The feed and row change only when LikeResponseCallback
 * reports success.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.view.View;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.http.ApiClient;

import com.loopj.android.http.RequestParams;

class LikeClickListener implements View.OnClickListener {
	
	final FeedListAdapter outer;

	final Feed feed;

	final FeedViewHolder holder;
	
	LikeClickListener(FeedListAdapter outer, Feed feed, FeedViewHolder holder) {
		this.outer = outer;
		this.feed = feed;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		RequestParams params = new RequestParams();
		params.put("feed_id", feed.getId());
		params.put("status", feed.getIsLike() ? 0 : 1);
		ApiClient.post("feed/like", params, new LikeResponseCallback(this));
	}
}
