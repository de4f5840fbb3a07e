/*
 * Handles the list's refresh event by calling loadFeed(false), the counterpart of the load-more
 * listener's loadFeed(true).
 */
package cn.com.welbezo.ui.settings;

import cn.com.welbezo.ui.widget.OnRefreshListener;

class UserFeedRefreshListener implements OnRefreshListener
{
    final UserFeedActivity activity;

    UserFeedRefreshListener(UserFeedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.loadFeed(false);
    }
}
