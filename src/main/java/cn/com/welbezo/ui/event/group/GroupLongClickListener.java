/*
 * A long press on a grid item switches the group grid into edit mode.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;
import android.widget.AdapterView;

class GroupLongClickListener implements AdapterView.OnItemLongClickListener {

	final GroupActivity activity;

	GroupLongClickListener(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.gridView.startEditMode();
		// Returning false reports the long press as not consumed.
		return false;
	}

}
