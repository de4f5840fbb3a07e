/*
 * Reloads the brand feeds on pull-to-refresh by calling FeedsActivity with true, where load-more
 * passes false, and with the public list.
 */
package cn.com.welbezo.ui.event.feed.views;

import cn.com.welbezo.ui.event.feed.FeedsActivity;
import cn.com.welbezo.ui.widget.OnRefreshListener;

class PublicRefreshListener implements OnRefreshListener {

	final FeedPageFragment fragment;
	
	PublicRefreshListener(FeedPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		((FeedsActivity) fragment.pager.context).loadBrandFeeds(true, fragment.pager.publicList);
	}
}
