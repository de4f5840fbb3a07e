/*
 * Handles one page of the public feed, in the same way the friends callback handles its own.
 * publicCursor is updated when More is 1, and the feed array is parsed with Gson and passed to
 * updatePublicFeeds. The list's indicators are then ended. The cursor is stored before the feed
 * array is read, so a reply whose feed array cannot be read still leaves the new cursor in place.
 */
package cn.com.welbezo.ui.event.feed;

import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.ui.widget.RefreshListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one feed page response; refresh is passed through to the adapter, and listView may be
 * null.
 */
class PublicFeedListCallback extends JsonResponseHandler {

    final FeedsActivity activity;
    final boolean refresh;
    final RefreshListView listView;

    PublicFeedListCallback(FeedsActivity activity, boolean refresh, RefreshListView listView) {
        this.activity = activity;
        this.refresh = refresh;
        this.listView = listView;
    }

    @Override
    public void handleSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A reply without "More" throws here, before the cursor or the adapter changes.
            int isMore = json.getInt("More");
            // cursor is read only when More is 1; otherwise the previous publicCursor stays.
            if (isMore == 1) {
                activity.publicCursor = json.getInt("cursor");
            }
            com.google.gson.Gson parser = new com.google.gson.Gson();
            List<Feed> feeds = parser.fromJson(json.getString("feed"), new PublicFeedListTypeToken(this).getType());
            // The second flag is true only when More equals 1; any other value, such as 0, reports
            // that no further pages exist.
            activity.adapter.updatePublicFeeds(refresh, isMore == 1, feeds);
            if (listView != null) {
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reusing handleFailure shows the toast and still clears both indicators.
            handleFailure(response);
        }
    }

    @Override
    public void handleFailure(String response) {
        // On failure, shows a toast and ends both refresh and load-more states when a list view
        // was given.
        Toast.makeText(activity, R.string.feed_loading_failed, Toast.LENGTH_LONG).show();
        if (listView != null) {
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
        }
    }
}
