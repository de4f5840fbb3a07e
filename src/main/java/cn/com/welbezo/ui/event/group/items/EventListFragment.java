/*
 * Shows one tab of events: position 0 lists the owner's current events and any other position
 * lists its past events, with an empty-state text when that list has nothing. The view reads the
 * owner's lists each time it is created, so a rebuilt page picks up lists set on the owner since
 * then.
 */
package cn.com.welbezo.ui.event.group.items;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.welbezo.R;

/**
 * Silences the lint check on a fragment whose constructor takes arguments.
 */
@SuppressLint("ValidFragment")
class EventListFragment extends Fragment {
	
	final EventTabsAdapter owner;
	private int position;
	private EventListAdapter listAdapter;
	
	EventListFragment(EventTabsAdapter owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		// Inflated through the owner's context with no parent, so the container passed in goes
		// unused.
		View root = LayoutInflater.from(owner.context).inflate(R.layout.list_group_event, null);
		ListView eventList = root.findViewById(R.id.group_event_list);
		TextView emptyText = root.findViewById(R.id.group_event_page_empty_text);
		if (position == 0)
		{
			listAdapter = new EventListAdapter(owner.context, owner.currentEvents);
			if (owner.currentEvents.size() <= 0)
			{
				emptyText.setVisibility(View.VISIBLE);
			}
			else
			{
				emptyText.setVisibility(View.GONE);
			}
		}
		else
		{
			listAdapter = new EventListAdapter(owner.context, owner.pastEvents);
			if (owner.pastEvents.size() <= 0)
			{
				emptyText.setVisibility(View.VISIBLE);
			}
			else
			{
				emptyText.setVisibility(View.GONE);
			}
		}
		eventList.setAdapter(listAdapter);
		
		return root;
    }

}
