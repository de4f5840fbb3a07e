/*
 * On success it removes the feed at activity.position from the feed list adapter and shows a
 * success toast. On failure it only shows a failure toast and leaves the list unchanged.
 */
package cn.com.welbezo.ui.event.feed;

import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

class DeleteFeedCallback extends JsonResponseHandler {

    final FeedsActivity activity;

    DeleteFeedCallback(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String response) {
        // activity.position is a list position; removeFeed subtracts one from it when the header
        // row is shown.
        activity.feedListAdapter.removeFeed(activity.position);
        Toast.makeText(activity, R.string.feed_delete_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleFailure(String response) {
        Toast.makeText(activity, R.string.feed_delete_failed, Toast.LENGTH_LONG).show();
    }
}
