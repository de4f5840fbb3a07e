/*
 * Handles the group search reply. It reads the "result_list" array, parses it with Gson into Group
 * objects, and gives them to the search screen's adapter.
 */
package cn.com.welbezo.ui.event.group;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.JsonResponseHandler;

/**
 * Fills the search adapter from result_list; if the body fails to parse, the adapter keeps its
 * previous groups.
 */
class HotGroupListCallback extends JsonResponseHandler {

	final SearchGroupActivity activity;

	HotGroupListCallback(SearchGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response) {
		try {
			JSONObject result = new JSONObject(response);
			// getString hands back the array's JSON text, which is then read as one list.
			String groupArrayString = result.getString("result_list");

			com.google.gson.Gson gson = new com.google.gson.Gson();
			// The parsed list replaces the adapter's groups as a whole.
			List<Group> groups = gson.fromJson(groupArrayString, new SearchGroupListTypeToken(this).getType());
			activity.adapter.setGroups(groups);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleFailure(String response) {

	}

}
