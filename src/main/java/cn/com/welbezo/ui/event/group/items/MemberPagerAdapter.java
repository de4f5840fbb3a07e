/*
 * Splits members into pages of three for a pager, building and binding every page up front in
 * initPages. The pager then only adds and removes these stored views, which also serve as the page
 * keys.
 */
package cn.com.welbezo.ui.event.group.items;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class MemberPagerAdapter extends PagerAdapter {
	
	Context context;
	private List<GroupMember> members;
	private int pageCount;
	private List<View> pages;
	
	public MemberPagerAdapter(Context context, List<GroupMember> members) {
		super();
		this.context = context;
		this.members = members;
		initPages();
	}
	
	private void initPages() {
		// three members per page, the last page takes the remainder
		pageCount = (int)Math.ceil(members.size() / 3.0);
		pages = new ArrayList<View>();
		// Dividing by 3.0 keeps the fraction, so 7 members give ceil(2.33) = 3 pages holding
		// members 0 to 2, 3 to 5 and 6. Zero members give no pages, so bindMembers never sees an
		// empty list.
		for (int i = 0; i < pageCount; i++) {
			View page = LayoutInflater.from(context).inflate(R.layout.item_group_members_viewpager, null);
			MemberPageViewHolder viewHolder = new MemberPageViewHolder(this, page);
			if (i + 1 == pageCount) {
				viewHolder.bindMembers(members.subList(i * 3, members.size()));
			} else {
				viewHolder.bindMembers(members.subList(i * 3, (i + 1) * 3));
			}
			pages.add(page);
		}
	}

	@Override
	public int getCount() {
		return pageCount;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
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

}
