package cn.com.welbezo.ui.event.feed;

import cn.com.welbezo.bean.feed.Feed;

import java.util.List;

/**
 * Its b() result is the type argument given with the feed string.
 */
class FeedListTypeToken2 extends com.google.gson.reflect.TypeToken<List<Feed>> {

    final FeedListCallback2 callback;

    FeedListTypeToken2(FeedListCallback2 callback) {
        this.callback = callback;
    }
}
