/*
 * Click handler that closes the dialog, resets the activity's brandId to -1 instead of a car
 * type's brand id, and reloads the brand feeds.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

class ClearBrandFilterListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;

    ClearBrandFilterListener(FeedsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.brandId = -1;
        activity.loadBrandFeeds(true, null);
    }
}
