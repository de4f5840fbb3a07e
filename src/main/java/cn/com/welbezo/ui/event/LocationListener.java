/*
 * Bridges the location library's callback to NearByActivity: each result becomes a Message for
 * locationHandler, with what 0 when no location came and what 1 with both coordinates in a Bundle.
 */
package cn.com.welbezo.ui.event;

import android.os.Bundle;
import android.os.Message;

import cn.com.welbezo.utils.EventUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationListener implements BDLocationListener {

	final NearByActivity activity;

	LocationListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		Message locationMsg = new Message();
		if (location == null) {

			locationMsg.what = 0;
			activity.locationHandler.sendMessage(locationMsg); // 发送消息
		} else {

			EventUtils.logEvent("NearbyActivity",
					"Error Code: " + location.getLocType());

			locationMsg.what = 1;
			// The keys must match the ones LocationHandler reads: "latitude" and "longitude" as
			// doubles.
			Bundle bundle = new Bundle();
			bundle.putDouble("latitude", location.getLatitude());
			bundle.putDouble("longitude", location.getLongitude());
			locationMsg.setData(bundle);
			activity.locationHandler.sendMessage(locationMsg); // 发送消息
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
