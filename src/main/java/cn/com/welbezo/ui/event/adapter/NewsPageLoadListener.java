/*
 * On a load-more trigger, asks the hosting NewsActivity for more articles for the fragment's page
 * with clear false, so they are appended to the list.
 */
package cn.com.welbezo.ui.event.adapter;

import cn.com.welbezo.ui.event.NewsActivity;
import cn.com.welbezo.ui.widget.LoadMoreTriggerListener;

class NewsPageLoadListener implements LoadMoreTriggerListener {

	final NewsPageFragment fragment;

	NewsPageLoadListener(NewsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		((NewsActivity) fragment.pager.context).loadNews(fragment.position, false, fragment.pager.listViews[fragment.position]);

	}

}
