/*
 * Holds the comment TextView that CommentAdapter stores as a row's tag, so recycled rows skip
 * findViewById.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.widget.TextView;

class CommentViewHolder {
	TextView content;
}
