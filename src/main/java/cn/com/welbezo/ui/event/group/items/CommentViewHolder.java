/*
 * Holds the two text views of one comment row, found once, and fills them from a comment; the
 * comment must carry a user, since bind reads the user's name without a check.
 */
package cn.com.welbezo.ui.event.group.items;

import android.view.View;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEventComment;

class CommentViewHolder {
	final CommentAdapter adapter;
	
	private TextView nameView, contentView;
	
	CommentViewHolder(CommentAdapter adapter, View view) {
		this.adapter = adapter;
		nameView = view.findViewById(R.id.group_event_detail_comment_name);
		contentView = view.findViewById(R.id.group_event_detail_comment_content);
	}
	
	final void bind(GroupEventComment comment) {
		nameView.setText(comment.getUser().getUser_name());
		contentView.setText(comment.getContent());
	}
	
}
