/*
 * Handles the fourth button of the nearby filter dialog: filterType 2 is sent as type=2 once the
 * new location arrives and the search runs.
 */
package cn.com.welbezo.ui.event;

import android.app.Dialog;
import android.view.View;

class FollowFilterListener implements View.OnClickListener {

	final NearByActivity activity;

	final Dialog dialog;

	FollowFilterListener(NearByActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.filterType = 2;
		activity.locate();
		dialog.dismiss();
	}

}
