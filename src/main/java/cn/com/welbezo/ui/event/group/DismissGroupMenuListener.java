/*
 * Closes the group screen's menu dialog on click without starting anything else.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Dialog;
import android.view.View;

class DismissGroupMenuListener implements View.OnClickListener {
	final GroupActivity activity;
	final Dialog dialog;

	DismissGroupMenuListener(GroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
