/*
 * Shows a user's profile header followed by that user's feed entries. Position 0 is the header and
 * position n shows feeds.get(n - 1), so getCount is the feed count plus one. Each row is built
 * once and kept in viewCache by position; setFeeds resets the cache to just the header. The click
 * listeners reach back through the package-visible context field to start activities.
 */
package cn.com.welbezo.ui.settings.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.bean.feed.FeedDownloadPicture;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.ui.event.feed.views.PictureGridAdapter;
import cn.com.welbezo.utils.TextDateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class UserFeedAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listeners can use it; HeaderClickListener requires it to be a
     * UserFeedActivity.
     */
    Context context;

    private List<Feed> feeds;
    /**
     * Maps a position to its built row. Entry 0 is the header and must be put back whenever the
     * cache is cleared.
     */
    private SparseArray<View> viewCache;
    private View headerView;

    private User user;

    public UserFeedAdapter(Context context, User user) {
        this.context = context;
        this.user = user;
        this.feeds = new LinkedList<Feed>();

        viewCache = new SparseArray<View>();
        initHeader();
        // With the header cached at 0, getView returns early for position 0 and never reads
        // feeds.get(-1).
        viewCache.put(0, headerView);
    }

    /**
     * Fills the header from the user given to the constructor. Tapping the background image calls
     * showAvatarDialog on the activity.
     */
    private void initHeader() {
        // init header view
        headerView = LayoutInflater.from(context).inflate(R.layout.item_feeds_friends_header, null);
        ImageView bgView = headerView.findViewById(R.id.feeds_friends_header_bg);
        ImageView portraitView = headerView.findViewById(R.id.feeds_friends_header_portrait);
        TextView nameView = headerView.findViewById(R.id.feeds_friends_header_name);
        TextView bioView = headerView.findViewById(R.id.feeds_friends_header_bio);
        ImageLoader.getInstance().displayImage(user.getBackground(), bgView, GroupAvatarLoader.getInstance().getImageOptions());
        ImageLoader.getInstance().displayImage(user.getPortraitUrl(), portraitView, GroupAvatarLoader.getInstance().getPortraitOptions());
        nameView.setText(user.getName());
        bioView.setText(user.getBio());

        bgView.setOnClickListener(new HeaderClickListener(this));
    }

    /**
     * Reloads only the background, from the same User object. The caller must update that instance
     * first; the name, bio and portrait stay as first built.
     */
    public void refreshHeaderBackground() {
        ImageView bgView = headerView.findViewById(R.id.feeds_friends_header_bg);
        ImageLoader.getInstance().displayImage(user.getBackground(), bgView, GroupAvatarLoader.getInstance().getImageOptions());
    }

    public void setFeeds(List<Feed> feeds) {
        this.feeds.clear();
        this.feeds.addAll(feeds);

        // Rows are cached by position, so after the list is replaced every old row could show the
        // wrong feed; only the header is kept.
        viewCache.clear();
        viewCache.put(0, headerView);
        notifyDataSetChanged();
    }

    /** Appends a further page; the cached rows stay valid. */
    public void addData(List<Feed> feeds) {
        this.feeds.addAll(feeds);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feeds.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not a Feed.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A built row is served from the cache from then on, and the recycled view argument is
        // ignored.
        if (viewCache.get(position) != null) {
            return viewCache.get(position);
        }

        UserFeedViewHolder holder = new UserFeedViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_user_feed, null);
        holder.day = view.findViewById(R.id.user_feed_day);
        holder.month = view.findViewById(R.id.user_feed_month);
        holder.content = view.findViewById(R.id.user_feed_content);
        holder.largePicture = view.findViewById(R.id.user_feed_picture_large);
        holder.pictures = view.findViewById(R.id.user_feed_pictures);

        Feed feed = feeds.get(position - 1);
        holder.month.setVisibility(View.VISIBLE);
        holder.day.setVisibility(View.VISIBLE);
        String month = TextDateUtils.formatMonth(feed.getTime());
        String day = TextDateUtils.formatDay(feed.getTime());
        // Date labels appear only where the day changes. For example, if feeds 0 and 1 format to
        // the same month and day, row 2 hides its labels. INVISIBLE keeps the space they take.
        if (position > 1) {
            Feed last = feeds.get(position - 2);
            String lastMonth = TextDateUtils.formatMonth(last.getTime());
            String lastDay = TextDateUtils.formatDay(last.getTime());
            if (month.equals(lastMonth) && day.equals(lastDay)) {
                holder.month.setVisibility(View.INVISIBLE);
                holder.day.setVisibility(View.INVISIBLE);
            } else {
                holder.month.setText(month);
                holder.day.setText(day);
            }
        } else {
            holder.month.setText(month);
            holder.day.setText(day);
        }

        holder.content.setText(feed.getContent());

        // Each row gets its own grid adapter. It is filled only when the feed has more than one
        // picture.
        holder.picturesAdapter = new PictureGridAdapter(context);
        holder.pictures.setAdapter(holder.picturesAdapter);

        int pictureCount = feed.getPictures().size();
        // Several pictures go in the grid, a single picture is shown large, and no pictures hides
        // both views.
        if (pictureCount > 1) {
            holder.largePicture.setVisibility(View.GONE);
            holder.pictures.setVisibility(View.VISIBLE);
            holder.picturesAdapter.setPictures(feed.getPictures());
            holder.pictures.setOnItemClickListener(new PictureItemClickListener(this, feed));
        } else if (pictureCount == 1) {
            holder.largePicture.setVisibility(View.VISIBLE);
            holder.pictures.setVisibility(View.GONE);
            // The single picture is cast to FeedDownloadPicture, so any other type throws
            // ClassCastException here.
            ImageLoader.getInstance().displayImage(((FeedDownloadPicture) feed.getPictures().get(0)).getLargeUrl(), holder.largePicture, GroupAvatarLoader.getInstance().getImageOptions());
            holder.largePicture.setOnClickListener(new FeedPictureClickListener(this, feed));
        } else {
            holder.largePicture.setVisibility(View.GONE);
            holder.pictures.setVisibility(View.GONE);
        }

        view.setTag(holder);
        viewCache.put(position, view);
        return view;
    }
}
