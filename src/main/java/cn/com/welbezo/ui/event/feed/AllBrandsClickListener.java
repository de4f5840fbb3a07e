package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

class AllBrandsClickListener implements View.OnClickListener {

	final FeedsActivity activity;
	final Dialog dialog;

	AllBrandsClickListener(FeedsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// -1 drops brand_id and refresh true drops the cursor, so the brand list reloads unfiltered
		// from the start.
		activity.brandId = -1;
		activity.loadBrandFeeds(true, null);
	}
}
