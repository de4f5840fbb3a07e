/*
 * Handles the female choice in the nearby filter dialog: filterType 0 goes out as type=0 on the
 * search after the new fix, then the dialog closes.
 */
package cn.com.welbezo.ui.event;

import android.app.Dialog;
import android.view.View;

class FemaleFilterListener implements View.OnClickListener {

	final NearByActivity activity;

	final Dialog dialog;

	FemaleFilterListener(NearByActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.filterType = 0;
		activity.locate();
		dialog.dismiss();
	}

}
