package cn.com.welbezo.manager;

import cn.com.welbezo.bean.feed.Feed;

/**
 * Process-wide holder of one Feed and a picture index that starts at 0. The index has no bounds
 * check.
 */
public class FeedSelection
{
    private Feed feed;
    private int pictureIndex = 0;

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

    public void setPictureIndex(int pictureIndex)
    {
        this.pictureIndex = pictureIndex;
    }

    public void setFeed(Feed feed)
    {
        this.feed = feed;
        // A new feed opens at its first picture unless the caller sets another index after this.
        this.pictureIndex = 0;
    }

    public Feed getFeed()
    {
        return feed;
    }

    public int getPictureIndex()
    {
        return pictureIndex;
    }
}
