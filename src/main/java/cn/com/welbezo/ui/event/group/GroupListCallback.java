/*
 * Loads the user's groups into the group screen. When the list is empty it shows the empty view
 * and asks for hot groups. Otherwise it hides both the empty view and the recommendation section.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class GroupListCallback extends JsonResponseHandler {

	final GroupActivity activity;
	final android.support.v4.app.DialogFragment loadingDialog;

	GroupListCallback(GroupActivity activity, android.support.v4.app.DialogFragment loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void handleSuccess(String response) {
		loadingDialog.dismiss();
		try {
			// The text of group_list is parsed a second time by Gson, and the type token gives the
			// List<Group> target type.
			activity.groups = new com.google.gson.Gson().fromJson(new JSONObject(response).getString("group_list"), new GroupListTypeToken(this).getType());
			activity.adapter.set(activity.groups);
			// With no groups, hot groups are requested as well.
			if (activity.groups.isEmpty()) { // 显示推荐
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.loadHotGroups();
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.findViewById(R.id.group_recommend_view).setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.server_failed, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void handleFailure(String response) {
		loadingDialog.dismiss();
		Toast.makeText(activity, R.string.server_failed, Toast.LENGTH_LONG).show();
	}

}
