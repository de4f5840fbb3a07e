package cn.com.welbezo.ui.event;

import cn.com.welbezo.bean.Article;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.ui.widget.RefreshListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NewsListCallback extends JsonResponseHandler {

	final NewsActivity activity;

	final int index;

	final boolean refresh;

	final RefreshListView refreshView;

	/**
	 * The third argument is stored as refresh and passed to the adapter together with index.
	 */
	NewsListCallback(NewsActivity activity, int index, boolean refresh,
			RefreshListView refreshView) {
		this.activity = activity;
		this.index = index;
		this.refresh = refresh;
		this.refreshView = refreshView;
	}

	@Override
	public void handleSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			boolean hasMore = jsonObject.getBoolean("More");
			// The cursor advances only while the server reports that more items exist; otherwise
			// the old value is kept.
			if (hasMore) {
				activity.cursors[index] = jsonObject.getInt("cursor");
			}
			com.google.gson.Gson gson = new com.google.gson.Gson();
			List<Article> articles = gson.fromJson(
					jsonObject.getString("news"), new ArticleListTypeToken(this).getType());

			// index, refresh and hasMore all go to the adapter unchanged.
			activity.pagerAdapter.updateNews(articles, index, refresh, hasMore);
			// refreshView may be null. Both completions are signalled because the view may be
			// refreshing or loading more.
			if (refreshView != null) {
				refreshView.onRefreshComplete();
				refreshView.onLoadMoreComplete();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handleFailure(response);
		}
	}

	/**
	 * Failures leave the list as it was and end its refresh and load-more states.
	 */
	@Override
	public void handleFailure(String response) {
		if (refreshView != null) {
			refreshView.onRefreshComplete();
			refreshView.onLoadMoreComplete();
		}
	}

}
