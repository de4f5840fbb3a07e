/*
 * Holds a grid tile's portrait and title views and fills them from a group, loading the portrait
 * through the shared image loader with the group avatar options.
 */
package cn.com.welbezo.ui.event.group.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.manager.GroupAvatarLoader;

import com.nostra13.universalimageloader.core.ImageLoader;

class GroupGridViewHolder {
	
	final GroupGridAdapter adapter;
	
	private ImageView portraitView;
	private TextView titleView;
	
	GroupGridViewHolder(GroupGridAdapter adapter, View view) {
		this.adapter = adapter;
		portraitView = view.findViewById(R.id.group_grid_portrait);
		titleView = view.findViewById(R.id.group_grid_title);
	}
	
	final void bind(Group group) {
		titleView.setText(group.getGroup_name());
		// Called on each bind, so a reused tile is given the new group's portrait address.
		ImageLoader.getInstance().displayImage(group.getGroup_portrait(),  portraitView,
				GroupAvatarLoader.getInstance().getImageOptions());
	}
}
