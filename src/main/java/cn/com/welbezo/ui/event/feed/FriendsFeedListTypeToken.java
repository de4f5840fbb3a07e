/*
 * Subclasses TypeToken so the List<Feed> argument survives erasure, letting Gson build Feed
 * elements rather than generic maps. The callback is only stored.
 */
package cn.com.welbezo.ui.event.feed;

import cn.com.welbezo.bean.feed.Feed;

import java.util.List;

/**
 * Carries List<Feed> as its type argument. FriendsFeedListCallback passes getType() of an instance when parsing
 * the feed array.
 */
class FriendsFeedListTypeToken extends com.google.gson.reflect.TypeToken<List<Feed>> {

	final FriendsFeedListCallback callback;

	FriendsFeedListTypeToken(FriendsFeedListCallback callback) {
		this.callback = callback;
	}
}
