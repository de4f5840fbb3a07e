/*
 * Serves a pager with one page per event, all built up front. initPages inflates every page, binds
 * it and attaches a click listener holding its index; the pager afterwards only adds and removes
 * these same views.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEvent;

import java.util.ArrayList;
import java.util.List;

public class EventPagerAdapter extends PagerAdapter  {
	
	Context context;
	List<GroupEvent> events;
	private List<View> pages;
	
	public EventPagerAdapter(Context context, List<GroupEvent> events) {
		super();
		this.context = context;
		this.events = events;
		initPages();
	}
	
	/**
	 * Pages are made from the list as it stands at construction; with no events there are no
	 * pages.
	 */
	private void initPages() {
		pages = new ArrayList<View>();
		for (int i = 0; i < events.size(); i++) {
			View page = LayoutInflater.from(context).inflate(R.layout.item_group_event_viewpager, null);
			page.setOnClickListener(new EventPagerClickListener(this, i));
			EventPageViewHolder viewHolder = new EventPageViewHolder(this, page);
			viewHolder.bind(events.get(i));
			pages.add(page);
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return pages.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	@Override
	public int getCount() {
		return events.size();
	}
	

}
