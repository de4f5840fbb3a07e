/*
 * Caches the child views of one feed row together with its picture-grid and comment adapters. The
 * list adapter can then rebind a recycled row, and the click listeners can reach that row's views
 * and adapters.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.ui.widget.AdaptiveHeightGridView;
import cn.com.welbezo.ui.widget.AdaptiveHeightListView;

class FeedViewHolder {
	ImageView avatar;
	TextView nameView, timeView;
	AdaptiveHeightGridView pictureGrid;
	PictureGridAdapter pictureAdapter;
	ImageView picture;
	TextView contentView;
	TextView likeButton, deleteButton;
	View actionsView;
	View likesContainer;
	AdaptiveHeightListView commentList;
	CommentAdapter commentAdapter;
	TextView likeNamesView;
	View commentButton;
}
