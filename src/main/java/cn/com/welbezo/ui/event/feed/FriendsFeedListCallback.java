/*
 * Handles one page of the friends feed. It reads More and, when more pages exist, the next cursor.
 * It then parses the feed array into Feed objects with Gson and gives them to the adapter with the
 * refresh flag. Finally it ends the list's refresh and load-more indicators. A JSON error is
 * routed to handleFailure, so the user sees the same toast and the indicators still end.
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

class FriendsFeedListCallback extends JsonResponseHandler {

	final FeedsActivity activity;
	/**
	 * True when this page answers a pull-to-refresh, and passed unchanged to the adapter.
	 */
	final boolean refresh;
	final RefreshListView listView;

	FriendsFeedListCallback(FeedsActivity activity, boolean refresh,
			RefreshListView listView) {
		this.activity = activity;
		this.refresh = refresh;
		this.listView = listView;
	}

	@Override
	public void handleSuccess(String s) {
		try {
			JSONObject jsonObject = new JSONObject(s);
			// A reply without "More" throws here, before the cursor or the adapter changes.
			int more = jsonObject.getInt("More");
			// cursor is stored only when More is 1. Otherwise friendsCursor keeps its previous value.
			if (more == 1)
				activity.friendsCursor = jsonObject.getInt("cursor");
			com.google.gson.Gson gson = new com.google.gson.Gson();
			List<Feed> feeds = gson.fromJson(jsonObject.getString("feed"),
					new FriendsFeedListTypeToken(this).getType());
			// more == 1 tells the adapter whether further pages exist.
			activity.adapter.updateFriendsFeeds(refresh, more == 1, feeds);
			// listView is null for loads started from code, such as refreshFeeds.
			if (listView != null) {
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Reusing handleFailure shows the toast and clears both indicators, as a failed
			// request would.
			handleFailure(s);
		}
	}

	@Override
	public void handleFailure(String s) {
		Toast.makeText(activity, R.string.feed_loading_failed,
				Toast.LENGTH_LONG).show();
		if (listView != null) {
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
		}
	}
}
