/*
 * Hosts paged news lists and loads each page's articles from the server, keeping one paging cursor
 * per page; NewsListCallback stores the next cursor and passes results to pagerAdapter.
 */
package cn.com.welbezo.ui.event;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.event.adapter.NewsPagerAdapter;
import cn.com.welbezo.ui.widget.RefreshListView;

import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TitlePageIndicator;

public class NewsActivity extends BaseActivity {

	private TitlePageIndicator titleIndicator;

	private ViewPager viewPager;

	NewsPagerAdapter pagerAdapter;

	/**
	 * One slot per page, -1 meaning no cursor yet; the index given to loadNews must be 0 to 2.
	 */
	int[] cursors;

	public void loadNews(int index, final boolean refresh,
			final RefreshListView refreshView) {
		RequestParams params = new RequestParams();

		// Page 0 sends no type; page n sends type n-1, so index 2 asks for type=1.
		if (index != 0) {
			params.put("type", index - 1);

		} 
			// This check runs for every index: a refresh never sends a cursor, and a load-more
			// sends one only after a reply has set it.
			if (!refresh) {
				if (cursors[index] != -1) {
					params.put("cursor", cursors[index]);
				}
			}

		ApiClient.get("news/localnewslist", params, new NewsListCallback(this, index, refresh,
				refreshView));
	}

	@Override
	protected void initViews() {
		viewPager = findViewById(R.id.news_viewpager);
		titleIndicator = findViewById(R.id.news_indicator);

		pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(pagerAdapter);
		titleIndicator.setViewPager(viewPager);

		cursors = new int[3];

		for (int i = 0; i < 3; i++) {
			cursors[i] = -1;
		}

		setupPages();
	}

	public void setupPages() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		initViews();
	}

}
