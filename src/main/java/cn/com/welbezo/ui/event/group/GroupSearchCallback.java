/*
 * Turns a group search reply into the search screen's list. Each entry of result_list wraps a
 * group object under "group", which Gson parses into a Group. The results replace the adapter's
 * contents and the recommendation text is hidden, even when nothing matched.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupSearchCallback extends JsonResponseHandler {

	final SearchGroupActivity activity;
	final android.support.v4.app.DialogFragment loadingDialog;

	GroupSearchCallback(SearchGroupActivity activity, android.support.v4.app.DialogFragment loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void handleSuccess(String response) {
		loadingDialog.dismiss();
		try {
			JSONObject result = new JSONObject(response);
			JSONArray groupArray = result.getJSONArray("result_list");

			List<Group> groups = new ArrayList<Group>();
			for (int i = 0; i < groupArray.length(); i++) {
				JSONObject groupWrapper = groupArray.getJSONObject(i);
				// Each wrapper is turned back into text and parsed again, so its group field can
				// be handed to Gson as JSON text.
				String groupResult = groupWrapper.toString();
				com.google.gson.Gson gson = new com.google.gson.Gson();
				Group group = gson.fromJson(new JSONObject(groupResult).getString("group"), new GroupTypeToken(this).getType());
				groups.add(group);
			}
			// An empty result shows a toast but still clears the list, because the empty list is
			// passed to the adapter.
			if (groups.size() <= 0) {
				Toast.makeText(activity, R.string.group_search_empty, Toast.LENGTH_LONG).show();
			}
			activity.recommendText.setVisibility(View.GONE);
			activity.adapter.setGroups(groups);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleFailure(String response) {
		loadingDialog.dismiss();
		Toast.makeText(activity, R.string.server_failed, Toast.LENGTH_LONG).show();
	}

}
