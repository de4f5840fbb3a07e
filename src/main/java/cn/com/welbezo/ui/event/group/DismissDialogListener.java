/*
 * Click handler that only dismisses the dialog it was built with, leaving the creation screen
 * open.
 */
package cn.com.welbezo.ui.event.group;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final CreateGroupActivity activity;
	final Dialog dialog;

	DismissDialogListener(CreateGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
