/*
 * Fills the group detail screen from a server reply. Gson parses it into the activity's group, and
 * then the header, the announcement and two pagers are set. New adapters for events and members
 * are built on every reply. The loading dialog is dismissed first in both outcomes.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;

import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.ui.event.group.items.EventPagerAdapter;
import cn.com.welbezo.ui.event.group.items.MemberPagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

class GroupDetailCallback extends JsonResponseHandler {

	final GroupDetailActivity activity;
	final android.support.v4.app.DialogFragment loadingDialog;

	GroupDetailCallback(GroupDetailActivity activity, android.support.v4.app.DialogFragment loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void handleSuccess(String response) {
		loadingDialog.dismiss();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		activity.group = gson.fromJson(response, Group.class);
		// The id the screen was opened with replaces whatever id the parsed reply held, so later
		// code on this screen sees the requested id.
		activity.group.setGroup_id(activity.groupId);

		activity.nameView.setText(activity.group.getGroup_name());
		ImageLoader.getInstance().displayImage(activity.group.getGroup_portrait(), activity.portraitView, GroupAvatarLoader.getInstance().getImageOptions());
		// Eight leading spaces indent the first line of the announcement.
		activity.announcementView.setText("        " + activity.group.getGroup_announcement());

		activity.eventAdapter = new EventPagerAdapter(activity, activity.group.getGroup_activities());
		activity.eventPager.setAdapter(activity.eventAdapter);
		// The empty view shows only when the event list has no entries.
		if (activity.group.getGroup_activities().size() <= 0) {
			activity.eventEmptyView.setVisibility(View.VISIBLE);
		} else {
			activity.eventEmptyView.setVisibility(View.GONE);
		}

		activity.memberAdapter = new MemberPagerAdapter(activity, activity.group.getGroup_members());
		activity.memberPager.setAdapter(activity.memberAdapter);
	}

	@Override
	public void handleFailure(String response) {
		loadingDialog.dismiss();
	}

}
