/*
 * Reads the group's action list from a reply and marks the current user as a manager on the detail
 * screen when more than one action is listed.
 */
package cn.com.welbezo.ui.event.group;

import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.JsonResponseHandler;

class GroupDetailActionsCallback extends JsonResponseHandler {

	final GroupDetailActivity activity;

	GroupDetailActionsCallback(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		Group group = gson.fromJson(response, Group.class);
		activity.isManager = group.getActions().size() > 1;
	}

	/**
	 * On failure, isManager keeps its previous value.
	 */
	@Override
	public void handleFailure(String response) {

	}

}
