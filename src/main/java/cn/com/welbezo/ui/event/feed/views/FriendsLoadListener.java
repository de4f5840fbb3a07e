/*
 * Asks FeedsActivity for more friends feeds when the list triggers load-more. It passes false
 * where the refresh listener passes true, along with the friends list.
 */
package cn.com.welbezo.ui.event.feed.views;

import cn.com.welbezo.ui.event.feed.FeedsActivity;
import cn.com.welbezo.ui.widget.LoadMoreTriggerListener;

class FriendsLoadListener implements LoadMoreTriggerListener {

	final FeedPageFragment fragment;
	
	FriendsLoadListener(FeedPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		((FeedsActivity) fragment.pager.context).loadFriendsFeeds(false, fragment.pager.friendsList);
	}
}
