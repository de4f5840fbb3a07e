/*
 * Handles the male choice in the nearby filter dialog: filterType 1 goes out as type=1 on the
 * search that follows the new location fix.
 */
package cn.com.welbezo.ui.event;

import android.app.Dialog;
import android.view.View;

class MaleFilterListener implements View.OnClickListener {

	final NearByActivity activity;

	final Dialog dialog;

	MaleFilterListener(NearByActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.filterType = 1;
		activity.locate();
		dialog.dismiss();
	}

}
