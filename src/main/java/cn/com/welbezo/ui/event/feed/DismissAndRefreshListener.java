/*
 * Click handler that dismisses the dialog, sets the activity's brandId back to -1 rather than a
 * car type's brand id, and reloads the brand feeds.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Dialog;
import android.view.View;

class DismissAndRefreshListener implements View.OnClickListener {

    final FeedsActivity activity;
    final Dialog dialog;

    DismissAndRefreshListener(FeedsActivity activity, Dialog dialog) {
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
