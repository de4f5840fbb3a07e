/*
 * Opens the detail of one event when its list row is tapped, passing the event id to the hosting
 * screen.
 */
package cn.com.welbezo.ui.event.group.items;

import android.view.View;

import cn.com.welbezo.ui.event.group.GroupEventsActivity;

class EventItemClickListener implements View.OnClickListener {
	
	final EventListAdapter adapter;
	final int eventId;
	
	EventItemClickListener(EventListAdapter adapter, int eventId) {
		this.adapter = adapter;
		this.eventId = eventId;
	}

	@Override
	public void onClick(View view) {
		// The adapter's context must be a GroupEventsActivity, or this cast throws.
		GroupEventsActivity act = (GroupEventsActivity)adapter.context;
		act.openEventDetail(eventId);
	}

}
