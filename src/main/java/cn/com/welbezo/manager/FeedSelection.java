package cn.com.welbezo.manager;

import cn.com.welbezo.bean.feed.Feed;

/**
 * Process-wide holder of one Feed and an unread count that starts at 0. The count has no bounds
 * check.
 */
public class FeedSelection
{
    private Feed feed;
    private int unreadCount = 0;

    private static FeedSelection instance;

    private FeedSelection()
    {
    }

    public static FeedSelection getInstance()
    {
        if (instance == null) {
            instance = new FeedSelection();
        }
        return instance;
    }

    public void setUnreadCount(int unreadCount)
    {
        this.unreadCount = unreadCount;
    }

    public void setFeed(Feed feed)
    {
        this.feed = feed;
        // A new feed opens at its first picture unless the caller sets another index after this.
        this.unreadCount = 0;
    }

    public Feed getFeed()
    {
        return feed;
    }

    public int getUnreadCount()
    {
        return unreadCount;
    }
}
