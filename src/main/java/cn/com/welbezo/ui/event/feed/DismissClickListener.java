/*
 * Closes the given dialog on click and does nothing else; FeedsActivity wires it to the cancel
 * button of the one-brand filter dialog.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final FeedsActivity activity;
	final Dialog dialog;

	DismissClickListener(FeedsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
