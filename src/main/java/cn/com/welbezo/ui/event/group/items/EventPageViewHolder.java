/*
 * Fills one page of the event pager with an event's title, times, address, text and counts.
 * EventPagerAdapter builds each page once and binds it once, right after making this holder.
 */
package cn.com.welbezo.ui.event.group.items;

import android.view.View;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEvent;
import cn.com.welbezo.utils.TextDateUtils;

class EventPageViewHolder {
	
	final EventPagerAdapter adapter;
	
	private TextView titleView, startTimeView, endTimeView, addressView, contentView;
	private TextView memberCountView, commentCountView;
	
	EventPageViewHolder(EventPagerAdapter adapter, View view) {
		this.adapter = adapter;
		titleView = view.findViewById(R.id.group_event_page_title);
		startTimeView = view.findViewById(R.id.group_event_page_start_time);
		endTimeView = view.findViewById(R.id.group_event_page_end_time);
		addressView = view.findViewById(R.id.group_event_page_address);
		contentView = view.findViewById(R.id.group_event_page_content);
		memberCountView = view.findViewById(R.id.group_event_member_count_text);
		commentCountView = view.findViewById(R.id.group_event_comment_count_text);
	}
	
	final void bind(GroupEvent event) {
		titleView.setText(event.getActivity_name());
		startTimeView.setText(TextDateUtils.formatTimestampDateTime(event.getActivity_starttime()));
		// An empty end time shows the not-set string, taken from the adapter's context.
		if (TextDateUtils.isEmpty(event.getActivity_endtime()))
		{
			endTimeView.setText(adapter.context.getString(R.string.group_event_end_time_not_set));
		}
		else
		{
			endTimeView.setText(TextDateUtils.formatTimestampDateTime(event.getActivity_endtime()));
		}
		
		addressView.setText(event.getActivity_address());
		contentView.setText(event.getActivity_info());
		// The text the layout gives these views is the format pattern, and the count is filled in.
		// After bind the view holds the result, so the pattern has to come from a freshly inflated
		// page.
		memberCountView.setText(String.format(memberCountView.getText().toString(), event.getMember_amount()));
		commentCountView.setText(String.format(commentCountView.getText().toString(), event.getComment_amount()));
	}
}
