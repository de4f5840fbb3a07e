/*
 * Menu entry on the group screen: it closes the menu dialog and switches the activity's grid into
 * edit mode.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Dialog;
import android.view.View;

class EditGroupsMenuListener implements View.OnClickListener {

	final GroupActivity activity;
	final Dialog dialog;

	EditGroupsMenuListener(GroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Closes the menu, then puts the grid into edit mode, the same as a long press.
		activity.gridView.startEditMode();
	}

}
