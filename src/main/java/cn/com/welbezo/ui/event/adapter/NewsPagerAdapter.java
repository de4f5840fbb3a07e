/*
 * Supplies news pages to a ViewPager, each a NewsPageFragment, and owns the per-page NewsAdapter
 * and RefreshListView arrays those fragments fill and use. updateNews is the entry point for
 * loaded results: it pushes articles into the page's adapter and sets whether more can be loaded.
 */
package cn.com.welbezo.ui.event.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.Article;
import cn.com.welbezo.ui.widget.RefreshListView;

import java.util.List;

/**
 * Three news pages. The adapter and list view arrays, titleResIds and getCount() must all agree on the
 * count 3.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {

	private static final int[] titleResIds = { R.string.shopping_news_btn_news,R.string. shopping_news_btn_newcar,
			R.string.shopping_news_btn_promotion };

	NewsAdapter[] newsAdapters;
	RefreshListView[] listViews;
	Context context;

	public NewsPagerAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager);
		this.context = context;
		newsAdapters = new NewsAdapter[3];
		for (int i = 0; i < 3; i++)
			newsAdapters[i] = new NewsAdapter(context);
		// Entries stay null until each page's fragment creates its view, so updateNews for a page
		// must come after that.
		listViews = new RefreshListView[3];
	}

	@Override
	public Fragment getItem(int position) {
		return new NewsPageFragment(this, position);
	}

	/**
	 * hasNext switches manual and automatic load-more on or off together.
	 */
	public void updateNews(List<Article> articles, int page, boolean clear, boolean hasNext) {
		newsAdapters[page].setArticles(articles, clear);
		listViews[page].setCanLoadMore(hasNext);
		listViews[page].setAutoLoadMore(hasNext);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(titleResIds[position]);
	}

}
