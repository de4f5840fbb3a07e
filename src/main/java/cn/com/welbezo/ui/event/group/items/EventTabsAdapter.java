/*
 * Drives two fixed tabs, current and past events, each an EventListFragment that reads its list
 * from this adapter. Setting either list calls notifyDataSetChanged. Because getItemPosition
 * reports every page as gone, the pager tears down and re-adds the pages, so their views are
 * rebuilt from the new lists.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEvent;

import java.util.ArrayList;
import java.util.List;

public class EventTabsAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	/**
	 * Indexed by tab position, so it must match getCount and the fragment's rule that position 0
	 * means current events.
	 */
	private static final int[] titleIds = {R.string.group_event_current, R.string.group_event_past};
	Context context;
	List<GroupEvent> currentEvents;
	List<GroupEvent> pastEvents;

	public EventTabsAdapter(final FragmentManager fragmentManager, Context context) {
		super(fragmentManager);
		this.context = context;
		currentEvents = new ArrayList<GroupEvent>();
		pastEvents = new ArrayList<GroupEvent>();
	}
	
	@Override
    public int getItemPosition(Object object) {
		return POSITION_NONE;
    }

	@Override
	public Fragment getItem(int position) {
		
		return new EventListFragment(this, position);
	}
	
	public void setCurrentEvents(List<GroupEvent> currentEvents) {
		this.currentEvents = currentEvents;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return 2;
	}
	
	public void setPastEvents(List<GroupEvent> pastEvents) {
		this.pastEvents = pastEvents;
		notifyDataSetChanged();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(titleIds[position]);
	}
}
