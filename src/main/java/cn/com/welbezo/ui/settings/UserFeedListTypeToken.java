package cn.com.welbezo.ui.settings;

import cn.com.welbezo.bean.feed.Feed;

import com.a.a.c.a_2;

import java.util.List;

/**
 * Holds List<Feed> in its superclass declaration, where it survives erasure, for the JSON parse.
 */
class UserFeedListTypeToken extends a_2<List<Feed>>
{
    final UserFeedLoadCallback loadCallback;

    UserFeedListTypeToken(UserFeedLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
