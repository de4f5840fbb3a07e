/*
 * Subclasses TypeToken so Gson keeps the List<Feed> element type at runtime. The callback
 * reference is only stored.
 */
package cn.com.welbezo.ui.event.feed;

import cn.com.welbezo.bean.feed.Feed;

import java.util.List;

/**
 * Its getType() result is the type argument given with the feed string.
 */
class PublicFeedListTypeToken extends com.google.gson.reflect.TypeToken<List<Feed>> {

    final PublicFeedListCallback callback;

    PublicFeedListTypeToken(PublicFeedListCallback callback) {
        this.callback = callback;
    }
}
