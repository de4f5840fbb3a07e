package cn.com.welbezo.ui.event.group;

import android.view.View;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class GroupListCallback extends JsonResponseHandler {

	final GroupActivity activity;
	final android.support.v4.app.g loadingDialog;

	GroupListCallback(GroupActivity activity, android.support.v4.app.g loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void handleSuccess(String response) {
		loadingDialog.a();
		try {
			// activity.groups is replaced before the empty check, even when the new list is empty.
			activity.groups = new com.a.a.j().a(new JSONObject(response).getString("group_list"), new GroupListTypeToken(this).b());
			// With no groups the adapter is not updated; hot groups are requested instead.
			if (activity.groups.isEmpty()) { // 显示推荐
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.loadHotGroups();
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.adapter.setGroupList(activity.groups);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleFailure(String response) {
		loadingDialog.a();
		Toast.makeText(activity, R.string.server_failed, Toast.LENGTH_LONG).show();
	}

}
