/*
 * Ends the publish request: success closes the progress dialog and returns RESULT_OK, which
 * FeedsActivity answers by reposting FeedsRefreshRunnable; failure closes the dialog and shows a
 * toast, keeping the draft for another try.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Activity;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

class PublishCallback extends JsonResponseHandler {

	final NewFeedActivity activity;

	PublishCallback(NewFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String data) {
		activity.progressDialog.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void handleFailure(String data) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, R.string.new_feed_publish_failed,
				Toast.LENGTH_LONG).show();
	}
}
