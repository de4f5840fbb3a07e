/*
 * Shows the pictures of the feed held in the shared FeedSelection singleton as swipeable pages.
 * onCreate sets the layout before initViews, which gives the pager its adapter, fills it with that
 * feed's pictures and opens it at the stored index.
 */
package cn.com.welbezo.ui.event.feed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.FeedSelection;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.event.feed.views.PictureSliderAdapter;

/**
 * 图片浏览页面
 * 
 * 
 */
public class FeedPicturesActivity extends BaseActivity {

	@Override
	protected void initViews() {
		ViewPager viewPager = findViewById(R.id.feed_picture_viewpager);
		PictureSliderAdapter adapter = new PictureSliderAdapter(this);
		viewPager.setAdapter(adapter);
		// Relies on FeedSelection already holding a feed when this activity starts.
		adapter.addPictures(FeedSelection.getInstance().getFeed().getPictures());
		// The page shown first is the index returned by FeedSelection.getPictureIndex().
		viewPager.setCurrentItem(FeedSelection.getInstance().getPictureIndex());

		// Clears the selected feed's display flag once its pictures are in the adapter.
		FeedSelection.getInstance().getFeed().setDisplay(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_pictures);
		initViews();
	}

}
