/*
 * Fills one row of the event list. The constructor finds the row's views once, and bind writes an
 * event into them each time the row is shown, so a recycled row shows only the latest event.
 * Portraits load through the shared image loader with the group avatar options. A missing portrait
 * or end time falls back to local resources.
 */
package cn.com.welbezo.ui.event.group.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEvent;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.utils.TextDateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class EventItemViewHolder {

	final EventListAdapter adapter;

	private ImageView portraitView;
	private TextView titleView, startTimeView, endTimeView, addressView, contentView;
	private TextView memberCountView, commentCountView;
	/**
	 * Read once in the constructor, before any bind overwrites the views' text; reading at bind
	 * time would take an earlier count as the pattern.
	 */
	private final String memberCountPattern, commentCountPattern;

	EventItemViewHolder(EventListAdapter adapter, View view) {
		this.adapter = adapter;
		portraitView = view.findViewById(R.id.group_event_portrait);
		titleView = view.findViewById(R.id.group_event_title);
		startTimeView = view.findViewById(R.id.group_event_start_time);
		endTimeView = view.findViewById(R.id.group_event_end_time);
		addressView = view.findViewById(R.id.group_event_address);
		contentView = view.findViewById(R.id.group_event_content);
		memberCountView = view.findViewById(R.id.group_event_item_member_count_text);
		commentCountView = view.findViewById(R.id.group_event_item_comment_count_text);
		memberCountPattern = memberCountView.getText().toString();
		commentCountPattern = commentCountView.getText().toString();
	}

	final void bind(GroupEvent event) {
		
		// An empty portrait address shows the built-in event icon instead of starting a load.
		if (TextDateUtils.isEmpty(event.getActivity_portrait())) {
			portraitView.setImageResource(R.drawable.group_event_icon);
		} else {
			ImageLoader.getInstance().displayImage(event.getActivity_portrait(),  portraitView,
					GroupAvatarLoader.getInstance().getImageOptions());
		}
		titleView.setText(event.getActivity_name());
		startTimeView.setText(TextDateUtils.formatTimestampDateTime(event.getActivity_starttime()));
		// An empty end time shows the not-set string rather than being formatted.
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
		// The layout's text, kept when the row was made, is the format pattern for the count.
		memberCountView.setText(String.format(memberCountPattern, event.getMember_amount()));
		commentCountView.setText(String.format(commentCountPattern, event.getComment_amount()));
	}
}
