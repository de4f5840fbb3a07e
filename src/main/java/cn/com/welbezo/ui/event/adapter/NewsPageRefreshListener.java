/*
 * On pull-to-refresh, reloads the fragment's page through the hosting NewsActivity with clear
 * true, so the results replace the current articles.
 */
package cn.com.welbezo.ui.event.adapter;

import cn.com.welbezo.ui.event.NewsActivity;
import cn.com.welbezo.ui.widget.OnRefreshListener;

class NewsPageRefreshListener implements OnRefreshListener {

	final NewsPageFragment fragment;

	NewsPageRefreshListener(NewsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		((NewsActivity) fragment.pager.context).loadNews(fragment.position, true, fragment.pager.listViews[fragment.position]);

	}

}
