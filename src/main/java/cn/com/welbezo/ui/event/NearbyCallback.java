/*
 * Handles the server reply to the nearby search: parses a JSON array of NearbyBean with Gson,
 * replaces the activity's list and adapter data, and switches between the list and the empty view.
 */
package cn.com.welbezo.ui.event;

import android.view.View;

import cn.com.welbezo.bean.NearbyBean;
import cn.com.welbezo.http.JsonResponseHandler;

import java.util.List;

class NearbyCallback extends JsonResponseHandler {

	final NearByActivity activity;

	NearbyCallback(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response) {
		activity.progressDialog.dismiss();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		List<NearbyBean> nearbyList = gson.fromJson(response, new NearbyTypeToken(this).getType());
		// A null parse result keeps the previous entries, so the visibility check below then
		// reflects the old list.
		if (nearbyList != null) {
			activity.nearbyList.clear();
			activity.nearbyList.addAll(nearbyList);
			activity.adapter.updateData(activity.nearbyList);
		}

		if (activity.nearbyList.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleFailure(String response) {
		// Failures show the empty view but leave nearbyList and the adapter as they were.
		activity.progressDialog.dismiss();
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}

}
