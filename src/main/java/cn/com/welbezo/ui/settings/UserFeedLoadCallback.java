/*
 * Applies one page of the user's feed. It reads the "More" flag and takes the next "cursor" only
 * when more pages exist. It parses the "feed" array with Gson and either appends to or replaces
 * the adapter rows. Success and failure both end the refresh and load-more states on feedList.
 */
package cn.com.welbezo.ui.settings;

import java.util.List;

import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.http.JsonResponseHandler;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class UserFeedLoadCallback extends JsonResponseHandler
{
    final UserFeedActivity activity;
    /** true appends a further page; false replaces the rows (refresh). */
    final boolean loadMore;

    UserFeedLoadCallback(UserFeedActivity activity, boolean loadMore)
    {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void handleSuccess(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);

            boolean more = json.getBoolean("More");
            // When More is false the old cursor is kept, and load-more is switched off below, so
            // that cursor is not used for another page.
            if (more)
                activity.cursor = json.getInt("cursor");

            List<Feed> list = new Gson().fromJson(json.getString("feed"), new UserFeedListTypeToken(this).getType());
            if (loadMore)
                activity.feedAdapter.addData(list);
            else
                activity.feedAdapter.setFeeds(list);
            activity.feedList.setCanLoadMore(more);
            activity.feedList.setAutoLoadMore(more);
            activity.feedList.onRefreshComplete();
            // Both completions are called whichever kind of load this was, so neither indicator
            // stays on.
            activity.feedList.onLoadMoreComplete();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A malformed body takes the failure path, which only ends the loading indicators and
            // keeps the rows already shown.
            handleFailure(response);
        }
    }

    @Override
    public void handleFailure(String response)
    {
        activity.feedList.onRefreshComplete();
        activity.feedList.onLoadMoreComplete();
    }
}
