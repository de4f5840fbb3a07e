/*
 * Opens the detail screen for the tapped group and passes its id as group_id.
 */
package cn.com.welbezo.ui.event.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.group.Group;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final GroupActivity activity;

	GroupItemClickListener(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, GroupDetailActivity.class);
		// The adapter's item at the tapped position is cast to Group. Request code 1000 marks this
		// launch for the result handler.
		intent.putExtra("group_id", ((Group) activity.adapter.getItem(position)).getGroup_id());
		activity.startActivityForResult(intent, 1000);
	}

}
