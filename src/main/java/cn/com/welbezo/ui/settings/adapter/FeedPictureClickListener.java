/*
 * Opens the picture viewer for a feed that has one large picture. On a tap it sets the feed's
 * display flag and stores the feed in FeedSelection instead of in intent extras. It then starts
 * FeedPicturesActivity. While that flag stays true, further taps do nothing.
 */
package cn.com.welbezo.ui.settings.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.manager.FeedSelection;
import cn.com.welbezo.ui.event.feed.FeedPicturesActivity;

class FeedPictureClickListener implements View.OnClickListener {
    final UserFeedAdapter adapter;
    final Feed feed;

    FeedPictureClickListener(UserFeedAdapter adapter, Feed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View view) {
        if (!feed.isDisplay()) {
            feed.setDisplay(true);
            FeedSelection.getInstance().setFeed(feed);
            Intent intent = new Intent(adapter.context, FeedPicturesActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
