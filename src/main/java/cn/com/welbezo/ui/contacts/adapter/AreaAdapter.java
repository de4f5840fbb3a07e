/*
 * Feeds a list of area name strings to a list view, one text row per entry. The adapter keeps its
 * own copy of the names and redraws whenever setAreas replaces them.
 */
package cn.com.welbezo.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

	private Context context;
	private List<String> areas;
	
	public AreaAdapter(Context context) {
		super();
		this.context = context;
		areas = new ArrayList<String>();
	}

	/**
	 * Copies the names into the adapter's own list instead of keeping the caller's list, so later
	 * edits to the caller's list do not reach the rows.
	 */
	public void setAreas(List<String> areas) {
		this.areas.clear();
		this.areas.addAll(areas);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder = null;
		// A reused row carries its holder as its tag, so the text view lookup runs only when a row
		// is first inflated.
		if(convertView != null && convertView.getTag() != null) {
			holder = (AreaViewHolder)convertView.getTag();
		}else {
			holder = new AreaViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_company_area, null);
			holder.name = convertView.findViewById(R.id.company_area_name);
			convertView.setTag(holder);
		}
		holder.name.setText(areas.get(position));
		return convertView;
	}

}
