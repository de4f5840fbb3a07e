/*
 * One page of the news pager: it inflates a refreshable list, wires it to that page's NewsAdapter
 * from the shared NewsPagerAdapter, registers refresh, load-more, scroll and click handlers, and
 * asks the hosting NewsActivity for the first batch with clear true. The page index given to the
 * constructor reaches the position field only in onCreate, and onCreateView then uses it to index
 * the pager's arrays.
 */
package cn.com.welbezo.ui.event.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.welbezo.R;
import cn.com.welbezo.ui.event.NewsActivity;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Keeps its position in the arguments; a page the fragment manager restores takes its pager from
 * its ViewPager.
 */
@SuppressLint("ValidFragment")
public class NewsPageFragment extends Fragment {

	/**
	 * Set by the pager's getItem; on the no-argument path it stays null until onCreateView takes
	 * it from the ViewPager.
	 */
	NewsPagerAdapter pager;
	int position;

	public NewsPageFragment() {
	}

	NewsPageFragment(NewsPagerAdapter pager, int position) {
		super();
		this.pager = pager;
		Bundle args = new Bundle();
		args.putInt("position", position);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, which indexes the pager arrays with this value.
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (pager == null) {
			pager = (NewsPagerAdapter) ((ViewPager) container).getAdapter();
		}
		View contentView = LayoutInflater.from(pager.context).inflate(R.layout.fragment_news, null);
		// Stored in the pager's array so updateNews and the listeners can reach this page's list
		// by index.
		pager.listViews[position] = contentView.findViewById(R.id.news_list);
		pager.listViews[position].setAdapter(pager.newsAdapters[position]);
		pager.listViews[position].setCanRefresh(true);
		pager.listViews[position].setOnRefreshListener(new NewsPageRefreshListener(this));
		pager.listViews[position].setOnLoadListener(new NewsPageLoadListener(this));
		// Load-more stays off until updateNews reports a next page.
		pager.listViews[position].setCanLoadMore(false);
		pager.listViews[position].setAutoLoadMore(false);
		pager.listViews[position].setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, pager.listViews[position]));
		pager.listViews[position].setOnItemClickListener(new NewsItemClickListener(this));

		((NewsActivity) pager.context).loadNews(position, true, pager.listViews[position]);

		return contentView;
	}

}
