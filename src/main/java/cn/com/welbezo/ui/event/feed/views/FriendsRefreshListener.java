/*
 * Reloads the friends feeds on pull-to-refresh by calling FeedsActivity with true, where load-more
 * passes false, and with the friends list.
 */
package cn.com.welbezo.ui.event.feed.views;

import cn.com.welbezo.ui.event.feed.FeedsActivity;
import cn.com.welbezo.ui.widget.OnRefreshListener;

class FriendsRefreshListener implements OnRefreshListener {
	
	final FeedPageFragment fragment;
	
	FriendsRefreshListener(FeedPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		((FeedsActivity) fragment.pager.context).loadFriendsFeeds(true, fragment.pager.friendsList);
	}
}
