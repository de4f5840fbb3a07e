/*
 * Feeds one feed's picture grid. The adapter keeps its own copy of the pictures, which setPictures
 * replaces wholesale before notifying the grid. getView loads each thumbnail URL into a recycled
 * ImageView through the shared ImageLoader, using GroupAvatarLoader's display options.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.feed.FeedDownloadPicture;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Owned here; setPictures copies the caller's elements in, and a null list throws from addAll.
	 */
	private List<FeedDownloadPicture> pictures;

	public PictureGridAdapter(Context context) {
		this.context = context;
		pictures = new ArrayList<FeedDownloadPicture>();
	}

	public void setPictures(List<FeedDownloadPicture> pictures) {
		this.pictures.clear();
		this.pictures.addAll(pictures);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the picture, so callers cannot read picture data through
		// getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		// Reuse depends on every inflated view getting its holder tag below.
		if (convertView == null) {
			holder = new PictureViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_picture, null);
			holder.imageView = convertView.findViewById(R.id.item_feed_grid_picture);
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		
		// Each bind requests the thumbnail for the current position, so a recycled view is given
		// that position's image rather than keeping the previous one.
		ImageLoader.getInstance().displayImage(pictures.get(position).getThumbUrl(), holder.imageView, GroupAvatarLoader.getInstance().getImageOptions());
		return convertView;
	}

	/**
	 * Skips a null observer, which the base adapter's observable would reject with an exception.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
