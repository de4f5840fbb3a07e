/*
 * Opens the info screen of a tapped recommended group in display mode 0, using request code 1000.
 */
package cn.com.welbezo.ui.event.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.ui.event.group.items.GroupSearchAdapter;

class RecommendGroupItemClickListener implements AdapterView.OnItemClickListener {

	final RecommendGroupCallback parent;
	final GroupSearchAdapter adapter;

	RecommendGroupItemClickListener(RecommendGroupCallback parent, GroupSearchAdapter adapter) {
		this.parent = parent;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The method's parameter named parent hides the field, so this.parent is needed to reach
		// the callback and its activity.
		Intent intent = new Intent(this.parent.activity, GroupInfoActivity.class);
		intent.putExtra("display_mode", 0);
		intent.putExtra("group_id", ((Group) adapter.getItem(position)).getGroup_id());
		this.parent.activity.startActivityForResult(intent, 1000);
	}

}
