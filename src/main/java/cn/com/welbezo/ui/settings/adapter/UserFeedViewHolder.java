/*
 * Holds the views of one feed row and the grid adapter created for it. UserFeedAdapter fills it
 * once per row and stores it in the row's tag.
 */
package cn.com.welbezo.ui.settings.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.ui.event.feed.views.PictureGridAdapter;
import cn.com.welbezo.ui.widget.AdaptiveHeightGridView;

class UserFeedViewHolder {
    TextView month;
    TextView day;
    TextView content;
    ImageView largePicture;
    AdaptiveHeightGridView pictures;
    PictureGridAdapter picturesAdapter;
}
