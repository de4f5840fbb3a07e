/*
 * Serves the two feed tabs, friends and public, and holds the state they share. It keeps one
 * FeedListAdapter per tab, created once here, and the RefreshListViews that FeedPageFragment fills
 * in when it builds each tab. The update methods push loaded feeds into a tab's adapter and set
 * its load-more state. They use the list fields, so each must run only after its tab's view
 * exists.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.ui.widget.RefreshListView;

import java.util.List;

/**
 * 动态（朋友圈之类的）滑动界面的adapter
 * 
 */
public class FeedPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	Context context;

	/**
	 * Null until the matching FeedPageFragment has run onCreateView.
	 */
	RefreshListView friendsList, publicList;

	FeedListAdapter friendsAdapter, publicAdapter;
	
	/**
	 * Fixes the tab count at two. Index 0 is friends and index 1 is public, which matches
	 * FeedPageFragment's position check.
	 */
	private static final int[] TAB_TITLES = new int[] { R.string.feed_friends, R.string.feed_public};

	public FeedPagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		friendsAdapter = new FeedListAdapter(this.context, true);
		publicAdapter = new FeedListAdapter(this.context, false);
	}

	@Override
	public int getCount() {
		return TAB_TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(TAB_TITLES[position]);
	}

	@Override
	public Fragment getItem(int position) {
		// Hands the pager to each page so it can wire its list without looking it up.
		return new FeedPageFragment(this, position);
	}

	public void updateFriendsFeeds(boolean clean, boolean canLoadMore, List<Feed> feeds) {
		friendsAdapter.setFeeds(clean, feeds);
		friendsList.setCanLoadMore(canLoadMore);
		friendsList.setAutoLoadMore(canLoadMore);
		// A clean update jumps back to the first row; appends keep the scroll position.
		if (clean) {
			friendsList.setSelection(0);
		}
	}

	public void updatePublicFeeds(boolean clean, boolean canLoadMore, List<Feed> feeds) {
		publicAdapter.setFeeds(clean, feeds);
		if (clean)
			publicList.setSelection(0);
		publicList.setCanLoadMore(canLoadMore);
		publicList.setAutoLoadMore(canLoadMore);
	}

	public void refreshHeaderBackground() {
		friendsAdapter.refreshHeaderBackground();
	}
}
