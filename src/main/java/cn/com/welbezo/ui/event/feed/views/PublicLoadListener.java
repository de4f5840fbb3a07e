/*
 * Asks FeedsActivity for more brand feeds when the public list triggers load-more. It passes false
 * where the refresh listener passes true, along with the public list.
 */
package cn.com.welbezo.ui.event.feed.views;

import cn.com.welbezo.ui.event.feed.FeedsActivity;
import cn.com.welbezo.ui.widget.LoadMoreTriggerListener;

class PublicLoadListener implements LoadMoreTriggerListener {

	final FeedPageFragment fragment;
	
	PublicLoadListener(FeedPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		((FeedsActivity) fragment.pager.context).loadBrandFeeds(false, fragment.pager.publicList);
	}
}
