/*
 * Captures the generic type List<Feed> so Gson can turn a JSON array into a typed feed list; the
 * callback passed in is only stored.
 */
package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.feed.Feed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserFeedListTypeToken extends TypeToken<List<Feed>>
{
    final UserFeedLoadCallback loadCallback;

    UserFeedListTypeToken(UserFeedLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
