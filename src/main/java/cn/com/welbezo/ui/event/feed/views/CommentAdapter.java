/*
 * Backs the comment list under one feed item: addComment and setComments change the adapter's own
 * list and then notify observers, and getView turns each comment into one styled line. A row reads
 * as the author name, a colon and the text. When the comment answers someone it reads as the
 * author, the reply word, the other name, a colon and the text. Each name in the line carries a
 * UserNameSpan that opens that user's details.
 */
package cn.com.welbezo.ui.event.feed.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.feed.FeedComment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	/**
	 * Package-visible so UserNameSpan can start activities from the adapter's context.
	 */
	Context context;
	
	/**
	 * Owned by the adapter; callers' lists are copied in, never kept.
	 */
	private  List<FeedComment> comments;

	public CommentAdapter(Context context) {
		this.context = context;
		comments = new ArrayList<FeedComment>();
	}

	public void addComment(FeedComment comment) {
		this.comments.add(comment);
		notifyDataSetChanged();
	}

	/**
	 * Clears first, so the result is exactly the given comments; a null list throws from addAll.
	 */
	public void setComments(List<FeedComment> comments) {
		this.comments.clear();
		this.comments.addAll(comments);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across setComments or addComment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// A view without a holder tag is inflated afresh rather than reused.
		if (convertView != null && convertView.getTag() != null) {
			holder = (CommentViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_comment, null);
			holder = new CommentViewHolder();
			holder.content = convertView.findViewById(R.id.feed_comment_content);
			// Names are tappable links; a tap elsewhere still reaches the row (reply).
			holder.content.setMovementMethod(LinkMovementMethod.getInstance());
			holder.content.setClickable(false);
			holder.content.setLongClickable(false);
			holder.content.setFocusable(false);
			convertView.setTag(holder);
		}

		FeedComment comment = comments.get(position);
		String fromName = comment.getFromuser().getName();
		if (comment.getReplyuser() != null) {
			String replyWord = context.getString(R.string.reply);
			String toName = comment.getReplyuser().getName();
			// The reply word sits directly between the names with no spaces added. Example: author
			// "Ann", reply word "R" and target "Bo" give "AnnRBo: hi".
			String cmt = fromName + replyWord + toName + ": " + comment.getContent();
			SpannableString ss = new SpannableString(cmt);
			ss.setSpan(context.getResources().getColor(R.color.normal), 0, fromName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new UserNameSpan(this, comment.getFromuser().getId()), 0, fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The target name's span starts after the author and reply word and ends after the
			// target name. For "AnnRBo: hi" that is 3 + 1 = 4 up to 4 + 2 = 6.
			ss.setSpan(context.getResources().getColor(R.color.normal), fromName.length() + replyWord.length(), fromName.length() + replyWord.length()
					+ toName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new UserNameSpan(this, comment.getReplyuser().getId()), fromName.length() + replyWord.length(), fromName.length() + replyWord.length() + toName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.content.setText(ss);
		} else {
			// Without a reply user only the author name, from 0 to its length, is styled and
			// clickable.
			String cmt = fromName + ": " + comment.getContent();
			SpannableString ss = new SpannableString(cmt);
			ss.setSpan(context.getResources().getColor(R.color.normal), 0, fromName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new UserNameSpan(this, comment.getFromuser().getId()), 0, fromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.content.setText(ss);
		}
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
