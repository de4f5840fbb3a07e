/*
 * Holds one search result row's views and fills them from a group: the portrait through the shared
 * image loader with portrait options, then the name, the member count and the brief intro.
 */
package cn.com.welbezo.ui.event.group.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

class GroupSearchHolder {
	final GroupSearchAdapter owner;
	
	private ImageView portraitView;
	private TextView nameView;
	private TextView introView;
	private TextView memberAmountView;
	
	GroupSearchHolder(GroupSearchAdapter owner, View view) {
		this.owner = owner;
		portraitView = view.findViewById(R.id.group_search_portrait);
		nameView = view.findViewById(R.id.group_search_name);
		memberAmountView = view.findViewById(R.id.group_search_member_amount);
		introView = view.findViewById(R.id.group_search_info);
	}
	
	final void bind(Group group) {
		ImageLoader.getInstance().displayImage(group.getGroup_portrait(),  portraitView,
				GroupAvatarLoader.getInstance().getPortraitOptions());
		nameView.setText(group.getGroup_name());
		// Builds the localized member-count label, then a colon and a space, then the number;
		// twelve members end in ": 12".
		memberAmountView.setText(owner.context.getString(R.string.group_member_count) + ": " + group.getMember_amount());
		introView.setText(group.getBrief_intro());
	}
}
