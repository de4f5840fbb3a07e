/*
 * Click handler for a car type choice. It closes the dialog, sets the activity's brandId to that
 * car type's brand id and reloads the brand feeds with loadBrandFeeds(true, null).
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.bean.CarType;

class CarTypeFilterAltListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;
    final CarType carType;

    CarTypeFilterAltListener(FeedsActivity activity, Dialog dialog, CarType carType) {
        this.activity = activity;
        this.dialog = dialog;
        this.carType = carType;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.brandId = carType.getBrand_id();
        activity.loadBrandFeeds(true, null);
    }
}
