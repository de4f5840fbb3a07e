/*
 * Opens the picture viewer from a tapped cell of a feed's picture grid. As with the single-picture
 * listener, it sets the feed's display flag, stores the feed in FeedSelection and starts
 * FeedPicturesActivity with no extras. It also records which cell was tapped. Taps are ignored
 * while the flag is true.
 */
package cn.com.welbezo.ui.settings.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.manager.FeedSelection;
import cn.com.welbezo.ui.event.feed.FeedPicturesActivity;

class PictureItemClickListener implements AdapterView.OnItemClickListener {

    final UserFeedAdapter adapter;
    final Feed feed;

    PictureItemClickListener(UserFeedAdapter adapter, Feed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!feed.isDisplay()) {
            feed.setDisplay(true);
            FeedSelection.getInstance().setFeed(feed);
            // The tapped grid index is passed on through setPictureIndex.
            FeedSelection.getInstance().setPictureIndex(position);

            adapter.context.startActivity(new Intent(adapter.context, FeedPicturesActivity.class));
        }
    }
}
