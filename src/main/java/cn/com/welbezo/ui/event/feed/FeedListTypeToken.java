package cn.com.welbezo.ui.event.feed;

import cn.com.welbezo.bean.feed.Feed;

import java.util.List;

/**
 * Carries List<Feed> as its type argument. FeedListCallback passes b() of an instance when parsing
 * the feed array.
 */
class FeedListTypeToken extends com.google.gson.reflect.TypeToken<List<Feed>> {

	final FeedListCallback callback;

	FeedListTypeToken(FeedListCallback callback) {
		this.callback = callback;
	}
}
