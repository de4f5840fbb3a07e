package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.bean.CarType;

class SingleBrandFilterListener implements View.OnClickListener {

	final FeedsActivity activity;
	final Dialog dialog;
	final CarType carType;

	SingleBrandFilterListener(FeedsActivity activity, Dialog dialog,
			CarType carType) {
		this.activity = activity;
		this.dialog = dialog;
		this.carType = carType;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// Filters by this brand and reloads the first page. refresh true sends no cursor.
		activity.brandId = carType.getBrand_id();
		activity.loadBrandFeeds(true, null);
	}
}
