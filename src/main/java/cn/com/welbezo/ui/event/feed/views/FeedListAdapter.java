/*
 * Backs the feed list. Each row shows one feed's author, text, pictures, likes and comments, and
 * an optional profile header for the session user takes position 0. When the header is shown,
 * every list position is one past its index in feeds, and getCount, getView and removeFeed all
 * apply that offset. getView reuses row views through a FeedViewHolder tag and resets every
 * conditional part of a row on each bind. It then wires click listeners that receive this adapter
 * and the bound feed.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.utils.TextDateUtils;
import cn.com.welbezo.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedListAdapter extends BaseAdapter {

    Context context;
    FeedListAdapter self;
    private List<Feed> feeds;
    private boolean showHeader;
    /**
     * Inflated once in the constructor when showHeader is true and null otherwise, so code that
     * touches the header must check showHeader first.
     */
    private View header;

    public FeedListAdapter(Context context, boolean showHeader) {
        this.context = context;
        this.showHeader = showHeader;
        this.feeds = new ArrayList<Feed>();
        // The header is built here, so it reflects the session user's data at construction time;
        // only its background is redrawn later, by refreshHeaderBackground.
        if (showHeader) {
            bindHeader();
        }
        // use to set onClickListener
        self = this;
    }

    private void bindHeader() {
        header = LayoutInflater.from(context).inflate(R.layout.item_feeds_friends_header, null);
        ImageView headerBg = header.findViewById(R.id.feeds_friends_header_bg);
        ImageView portrait = header.findViewById(R.id.feeds_friends_header_portrait);
        TextView username = header.findViewById(R.id.feeds_friends_header_name);
        TextView userBio = header.findViewById(R.id.feeds_friends_header_bio);

        User user = UserSession.getInstance().getUser();
        ImageLoader.getInstance().displayImage(user.getBackground(), headerBg, GroupAvatarLoader.getInstance().getImageOptions());
        ImageLoader.getInstance().displayImage(user.getPortraitUrl(), portrait, GroupAvatarLoader.getInstance().getPortraitOptions());
        username.setText(user.getName());
        userBio.setText(user.getBio());
        // Tapping the background goes through FeedsHeaderClickListener, which casts the context to
        // FeedsActivity.
        headerBg.setOnClickListener(new FeedsHeaderClickListener(this));
    }

    public void refreshHeaderBackground() {
        // Guarded because header is null when the adapter was built without one.
        if (showHeader) {
            ImageView headerBg = header.findViewById(R.id.feeds_friends_header_bg);
            User user = UserSession.getInstance().getUser();
            ImageLoader.getInstance().displayImage(user.getBackground(), headerBg, GroupAvatarLoader.getInstance().getImageOptions());
        }
    }

    /**
     * Takes a list position, not a feeds index: with a header, position 3 removes feeds.get(2).
     */
    public void removeFeed(int position) {
        if (showHeader) {
            feeds.remove(position - 1);
        } else {
            feeds.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * With clearPrevious false the new feeds are appended after the existing ones; with true they
     * replace the list.
     */
    public void setFeeds(boolean clearPrevious, List<Feed> fs) {
        if (clearPrevious) {
            feeds.clear();
        }
        feeds.addAll(fs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 5 feeds give 6 rows with the header and 5 without.
        return showHeader ? feeds.size() + 1 : feeds.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ignores null because the base observable rejects a null observer with an exception.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The header view carries no tag, so if the list hands it back as a convertView, the
        // getTag check below inflates a fresh feed row instead of casting it.
        if (showHeader && position == 0) {
            // if it's header then return header
            view = header;
        } else {
            FeedViewHolder viewHolder;
            // Otherwise first see if convertView can be reused
            if (view == null || view.getTag() == null) {
                // if it has to be initialised, reset viewholder
                view = LayoutInflater.from(context).inflate(R.layout.item_feeds_detail, null);
                viewHolder = new FeedViewHolder();
                viewHolder.avatar = view.findViewById(R.id.feeds_detail_portrait);
                viewHolder.nameView = view.findViewById(R.id.feeds_detail_name);
                viewHolder.contentView = view.findViewById(R.id.feeds_detail_content);
                viewHolder.timeView = view.findViewById(R.id.feeds_detail_time);
                viewHolder.deleteButton = view.findViewById(R.id.feeds_detail_delete);
                viewHolder.picture = view.findViewById(R.id.feeds_detail_picture_large);
                viewHolder.pictureGrid = view.findViewById(R.id.feeds_detail_pictures);
                viewHolder.likeButton = view.findViewById(R.id.feeds_detail_like_text);
                viewHolder.likesContainer = view.findViewById(R.id.feeds_detail_like_view);
                viewHolder.actionsView = view.findViewById(R.id.feeds_detail_like);
                viewHolder.likeNamesView = view.findViewById(R.id.feeds_detail_like_names);
                viewHolder.commentButton = view.findViewById(R.id.feeds_detail_comment);
                viewHolder.commentList = view.findViewById(R.id.feeds_detail_comment_list);
                // The holder is stored as the tag so that a recycled row skips the findViewById
                // lookups.
                view.setTag(viewHolder);
            } else {
                viewHolder = (FeedViewHolder) view.getTag();
            }

            // If showing header, then the position in feeds list is position - 1
            Feed feed = feeds.get((showHeader ? position - 1 : position));
            ImageLoader.getInstance().displayImage(feed.getUser().getPortraitUrl(), viewHolder.avatar,
                    GroupAvatarLoader.getInstance().getPortraitOptions());
            viewHolder.avatar.setOnClickListener(new FeedUserClickListener(this, feed));
            viewHolder.nameView.setText(feed.getUser().getName());
            // Visibility is reset to VISIBLE first because a recycled row may have hidden the text
            // for an earlier feed that had none.
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(feed.getContent());
            if (TextDateUtils.isEmpty(feed.getContent())) {
                viewHolder.contentView.setVisibility(View.GONE);
            }
            viewHolder.timeView.setText(TimeUtils.formatRelativeTime(feed.getTime()));

            // load pictures
            // Initialise grid view for pictures
            viewHolder.pictureAdapter = new PictureGridAdapter(context);
            // A new PictureGridAdapter is attached on every bind, so a recycled grid never shows
            // the previous feed's pictures.
            viewHolder.pictureGrid.setAdapter(viewHolder.pictureAdapter);
            int pictureCount = feed.getPictures().size();
            // Two or more pictures use the grid, exactly one uses the single view with its large
            // URL, and none hides both.
            if (pictureCount > 1) {
                viewHolder.picture.setVisibility(View.GONE);
                viewHolder.pictureGrid.setVisibility(View.VISIBLE);
                viewHolder.pictureAdapter.setPictures(feed.getPictures());
                viewHolder.pictureGrid.setOnItemClickListener(new FeedPictureItemClickListener(this, feed));
            } else if (pictureCount == 1) {
                viewHolder.picture.setVisibility(View.VISIBLE);
                viewHolder.pictureGrid.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(feed.getPictures().get(0).getLargeUrl(), viewHolder.picture,
                        GroupAvatarLoader.getInstance().getImageOptions());
                viewHolder.picture.setOnClickListener(new FeedPictureOpenListener(this, feed));
            } else {
                viewHolder.picture.setVisibility(View.GONE);
                viewHolder.pictureGrid.setVisibility(View.GONE);
            }

            // Hidden by default and shown only when the feed author's id equals the session user's
            // id, so a recycled row never keeps another author's delete button.
            viewHolder.deleteButton.setVisibility(View.GONE);
            if (feed.getUser().getId().equals(UserSession.getInstance().getUser().getId())) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                // Receives the list position, which includes the header offset.
                viewHolder.deleteButton.setOnClickListener(new FeedDeleteClickListener(this, feed, position));
            }

            // Initialise likes
            List<User> likes = feed.getLikes();
            // see if the current user has liked the feed
            long currentUserId = UserSession.getInstance().getUser().getId();
            // The likes area and the button text are reset before the checks below, since a
            // recycled row may carry the previous feed's state.
            viewHolder.likesContainer.setVisibility(View.GONE);
            viewHolder.likeButton.setText(R.string.feed_detail_like);
            if (likes.size() > 0) {
                viewHolder.likesContainer.setVisibility(View.VISIBLE);
                // A set drops duplicate names, so two likers with the same name appear once, and
                // HashSet gives no fixed name order.
                Set<String> likeNames = new HashSet<String>();
                for (User user : likes) {
                    likeNames.add(user.getName());
                    // Finding the session user among the likers marks the feed as liked and
                    // switches the button to cancel-like; this code only sets the flag to true,
                    // never back to false.
                    if (user.getId() == currentUserId) {
                        // convert the like button into cancel like button
                        feed.setIsLike(true);
                        viewHolder.likeButton.setText(R.string.feed_detail_cancel_like);
                    }
                }
                // Each name is followed by a separator, so names A and B build "A、B、", and the
                // substring below drops the final separator to give "A、B". The likes.size() > 0
                // check guarantees at least one name, so the string is not empty when it is
                // trimmed.
                String names = "";
                for (String name : likeNames) {
                    names = names + name + "、";
                }
                names = names.substring(0, names.length() - 1);
                viewHolder.likeNamesView.setText(names);
            }

            viewHolder.actionsView.setOnClickListener(new LikeClickListener(this, feed, viewHolder));

            // A fresh CommentAdapter per bind, filled from the feed's comment list, keeps a
            // recycled row from showing another feed's comments.
            viewHolder.commentAdapter = new CommentAdapter(context);
            viewHolder.commentList.setAdapter(viewHolder.commentAdapter);
            viewHolder.commentAdapter.setComments(feed.getComments());
            viewHolder.commentButton.setOnClickListener(new FeedCommentClickListener(this, feed, viewHolder));
            viewHolder.commentList.setOnItemClickListener(new CommentItemClickListener(this, viewHolder, feed));
        }
        return view;
    }
}
