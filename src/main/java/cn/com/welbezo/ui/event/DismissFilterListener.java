/*
 * Closes the nearby filter dialog without touching filterType or asking for a new location, so the
 * last search results stay on screen.
 */
package cn.com.welbezo.ui.event;

import android.app.Dialog;
import android.view.View;

class DismissFilterListener implements View.OnClickListener {

	final NearByActivity activity;

	final Dialog dialog;

	DismissFilterListener(NearByActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
