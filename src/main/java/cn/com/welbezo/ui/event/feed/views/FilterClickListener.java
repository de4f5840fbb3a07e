/*
 * Opens the brand filter dialog from the public tab's filter button. It reaches FeedsActivity
 * through the fragment's pager context, which must be that activity.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.view.View;

import cn.com.welbezo.ui.event.feed.FeedsActivity;

class FilterClickListener implements View.OnClickListener {

	final FeedPageFragment fragment;
	
	FilterClickListener(FeedPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((FeedsActivity) fragment.pager.context).showBrandFilterDialog();
	}
}
