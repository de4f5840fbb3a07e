/*
 * Menu button that closes the menu dialog and opens the group-creation screen.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class CreateGroupMenuListener implements View.OnClickListener {

	final GroupActivity activity;
	final Dialog dialog;

	CreateGroupMenuListener(GroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Request code 1001 marks this launch when its result comes back to the group screen.
		activity.startActivityForResult(new Intent(activity, CreateGroupActivity.class), 1001);
	}

}
