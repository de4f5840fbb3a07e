/*
 * Backs the event list with one list of events. getView reuses rows through an EventItemViewHolder
 * kept in the tag, and gives each row a click listener that carries that row's event id.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEvent;

import java.util.List;

public class EventListAdapter extends BaseAdapter{

	private List<GroupEvent> events;
	/**
	 * Package-visible so the row holder and the click listener can read strings and the hosting
	 * activity from it.
	 */
	Context context;
	
	public EventListAdapter(Context context, List<GroupEvent> events) {
		this.context = context;
		this.events = events;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventItemViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_group_event, null);
			holder = new EventItemViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (EventItemViewHolder)convertView.getTag();
		}
		
		int eventId = events.get(position).getActivity_id();
		// Set on every call, not only when a row is inflated, because a reused row must open the
		// event now at this position, not the one it showed before.
		convertView.setOnClickListener(new EventItemClickListener(this, eventId));
		holder.bind(events.get(position));
		
		
		return convertView;
	}

}
