/*
 * Handles the both-genders choice in the nearby filter dialog by removing the filter and searching
 * again.
 */
package cn.com.welbezo.ui.event;

import android.app.Dialog;
import android.view.View;

class AllGenderFilterListener implements View.OnClickListener {

	final NearByActivity activity;

	final Dialog dialog;

	AllGenderFilterListener(NearByActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// -1 makes searchNearby leave out the type parameter.
		activity.filterType = -1;
		activity.locate();
		dialog.dismiss();
	}

}
