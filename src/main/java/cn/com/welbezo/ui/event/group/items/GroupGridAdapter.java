/*
 * Draws each group in a dynamic grid as a tile, reusing tiles through a GroupGridViewHolder kept
 * in the tag; the base adapter holds the item list, the column count and the context.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.ui.widget.dynamicgrid.DynamicGridAdapter;

import java.util.List;

public class GroupGridAdapter extends DynamicGridAdapter {
	
	public GroupGridAdapter(Context context, List<?> items, int columnCount) {
		super(context, items, columnCount);
		
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GroupGridViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.item_event_group_grid, null);
			holder = new GroupGridViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupGridViewHolder)convertView.getTag();
		}
		
		// Every item must be a Group; the base accepts a list of any type, and any other type
		// fails this cast.
		holder.bind((Group)getItem(position));
		
		return convertView;
	}

}
