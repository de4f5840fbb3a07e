/*
 * Menu button that dismisses the menu dialog and opens the group search screen.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SearchGroupMenuListener implements View.OnClickListener {

	final GroupActivity activity;
	final Dialog dialog;

	SearchGroupMenuListener(GroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Request code 1002 sets this launch apart from the creation (1001) and detail (1000)
		// launches.
		activity.startActivityForResult(new Intent(activity, SearchGroupActivity.class), 1002);
	}

}
