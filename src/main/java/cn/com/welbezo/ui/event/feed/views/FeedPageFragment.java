/*
 * Builds one of the two feed tabs: position 0 gets the friends list and any other position gets
 * the public list plus its filter button. Each tab writes its list view into the shared
 * FeedPagerAdapter, so the adapter's update methods and this package's listeners act on the
 * current view. Each list gets refresh and load-more listeners that call FeedsActivity through
 * this fragment's pager. Load-more starts off; only the pager's update methods switch it on.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.welbezo.R;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 * 动态（朋友圈之类的）滑动界面的fragment
 * 
 */
@SuppressLint("ValidFragment")
public class FeedPageFragment extends Fragment {

	/**
	 * Read from the arguments in onCreate: 0 means the friends tab, anything else the public tab.
	 */
	private int position;
	
	/**
	 * Package-visible so the listeners can reach the context and lists; null on a restored page
	 * until onCreateView fills it.
	 */
	FeedPagerAdapter pager;
	
	/**
	 * Needed so the fragment manager can recreate a page; such a page gets its pager in
	 * onCreateView.
	 */
	public FeedPageFragment() {
	}

	/**
	 * Takes its state through the constructor, hence the ValidFragment suppression, and keeps the
	 * position in the arguments; a page the fragment manager restores takes its pager from its
	 * ViewPager.
	 */
	FeedPageFragment(FeedPagerAdapter pager, int position) {
		this.pager = pager;
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before this runs. The fragment manager restores them on
		// recreation, so a rebuilt page keeps its tab.
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (pager == null) {
			// The container must be the ViewPager that hosts a FeedPagerAdapter, or this cast
			// throws.
			pager = (FeedPagerAdapter) ((ViewPager) container).getAdapter();
		}
		View view;
		if (position == 0) {
			view = LayoutInflater.from(pager.context).inflate(R.layout.fragment_feeds_friends, null);
			// Recreating this view replaces the list held by the pager, so later updates reach the
			// newest one.
			pager.friendsList = view.findViewById(R.id.feeds_friend_list);
			pager.friendsList.setAdapter(pager.friendsAdapter);
			pager.friendsList.setCanRefresh(true);
			pager.friendsList.setOnRefreshListener(new FriendsRefreshListener(this));
			pager.friendsList.setOnLoadListener(new FriendsLoadListener(this));
			// Stays off until updateFriendsFeeds is called with canLoadMore true.
			pager.friendsList.setCanLoadMore(false);
			pager.friendsList.setAutoLoadMore(false);
			// The two true flags pause image loading both while scrolling and while flinging.
			PauseOnScrollListener onScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, pager.friendsList);
			pager.friendsList.setOnScrollListener(onScrollListener);
		} else {
			view = LayoutInflater.from(pager.context).inflate(R.layout.fragment_feeds_public, null);
			pager.publicList = view.findViewById(R.id.feeds_public_list);
			pager.publicList.setAdapter(pager.publicAdapter);
			pager.publicList.setCanRefresh(true);
			pager.publicList.setOnRefreshListener(new PublicRefreshListener(this));
			pager.publicList.setOnLoadListener(new PublicLoadListener(this));
			pager.publicList.setCanLoadMore(false);
			pager.publicList.setAutoLoadMore(false);
			PauseOnScrollListener onScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, pager.publicList);
			pager.publicList.setOnScrollListener(onScrollListener);
			
			// Only the public tab has a filter button.
			ImageView filterButton = view.findViewById(R.id.feeds_public_filter);
			filterButton.setOnClickListener(new FilterClickListener(this));
		}
		return view;
	}
}
