/*
 * Shows recommended groups on the group screen. It parses result_list into groups, reveals the
 * recommendation section, and binds a new search-style adapter and a click listener to its list.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;
import android.widget.ListView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.ui.event.group.items.GroupSearchAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendGroupCallback extends JsonResponseHandler {

	final GroupActivity activity;

	RecommendGroupCallback(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response) {
		try {
			List<Group> groups = new com.google.gson.Gson().fromJson(new JSONObject(response).getString("result_list"), new RecommendGroupTypeToken(this).getType());
			activity.findViewById(R.id.group_recommend_view).setVisibility(View.VISIBLE);
			ListView listView = activity.findViewById(R.id.group_recommend_list);
			GroupSearchAdapter adapter = new GroupSearchAdapter(activity);
			listView.setAdapter(adapter);
			adapter.setGroups(groups);
			// The listener gets this adapter so it can map a tapped position to its group.
			listView.setOnItemClickListener(new RecommendGroupItemClickListener(this, adapter));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On failure, the recommendation section keeps its current visibility.
	 */
	@Override
	public void handleFailure(String response) {

	}

}
