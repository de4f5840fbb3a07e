/*
 * Feeds a list view with comment rows. setComments swaps in a new list and signals a refresh.
 * getView inflates a row or reuses one, keeping a CommentViewHolder in the row's tag so that later
 * calls skip the view lookups.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEventComment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Starts empty, so getCount is 0 before any comments arrive; setComments then keeps the
	 * caller's list itself.
	 */
	private List<GroupEventComment> comments;
	
	public CommentAdapter(Context context) {
		this.context = context;
		comments = new ArrayList<GroupEventComment>();
	}
	
	public void setComments(List<GroupEventComment> comments) {
		this.comments = comments;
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
		// The id is just the position, so it moves with the list rather than staying with a
		// comment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_event_detail_comment, null);
			holder = new CommentViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		holder.bind(comments.get(position));
		
		return convertView;
	}

}
