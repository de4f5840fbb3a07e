/*
 * Receives location results posted by LocationListener on the thread that created it and turns a
 * successful fix into a nearby search on NearByActivity.
 */
package cn.com.welbezo.ui.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.welbezo.utils.EventUtils;

import java.lang.ref.WeakReference;

class LocationHandler extends Handler {
	/* 使用弱引用避免Handler泄露.这里的泛型参数可以不是Activity，也可以是Fragment等 */
	private final WeakReference<NearByActivity> activityRef;

	public LocationHandler(NearByActivity activity) {

		activityRef = new WeakReference<NearByActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {

		NearByActivity activity = activityRef.get();
		if (activity != null) {
			// The locate wait dialog is closed for both outcomes; only what 1 carries coordinates
			// and starts a search, what 0 starts none.
			activity.progressDialog.dismiss();
			if (1 == msg.what) {
				Bundle bundle = msg.getData();
				double longitude = bundle.getDouble("longitude");
				double latitude = bundle.getDouble("latitude");
				EventUtils.logEvent("NearbyActivity",
						"lontitude: " + longitude + "\t latitude" + latitude);

				activity.searchNearby(longitude, latitude);
			} else if (msg.what == 0) {

			}
		}
	}
}
