/*
 * Opens the detail of the event at one pager index, reading the event id from the adapter's list
 * at tap time.
 */
package cn.com.welbezo.ui.event.group.items;

import android.view.View;

import cn.com.welbezo.ui.event.group.GroupDetailActivity;

class EventPagerClickListener implements View.OnClickListener {
	
	final EventPagerAdapter adapter;
	final int position;
	
	EventPagerClickListener(EventPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// The adapter's context must be a GroupDetailActivity, or this cast throws.
		GroupDetailActivity act = (GroupDetailActivity)adapter.context;
		act.openEventDetail(adapter.events.get(position).getActivity_id());
	}

}
