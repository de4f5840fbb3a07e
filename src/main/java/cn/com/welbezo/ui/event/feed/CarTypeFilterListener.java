/*
 * Click handler for a car type choice. It dismisses the dialog, copies the car type's brand id
 * into activity.brandId, then reloads the brand feeds through loadBrandFeeds(true, null).
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

import cn.com.welbezo.bean.CarType;

class CarTypeFilterListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;
    final CarType carType;

    CarTypeFilterListener(FeedsActivity activity, Dialog dialog, CarType carType) {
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
