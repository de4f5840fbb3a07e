/*
 * Asks UserFeedActivity for the next feed page by calling loadFeed(true) whenever the list's
 * load-more trigger fires.
 */
package cn.com.welbezo.ui.settings;

import cn.com.welbezo.ui.widget.LoadMoreTriggerListener;

class UserFeedLoadMoreListener implements LoadMoreTriggerListener
{
    final UserFeedActivity activity;

    UserFeedLoadMoreListener(UserFeedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        activity.loadFeed(true);
    }
}
