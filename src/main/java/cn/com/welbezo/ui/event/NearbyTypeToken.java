/*
 * Carries the List<NearbyBean> type, through its generic superclass, for Gson to parse the nearby
 * search reply.
 */
package cn.com.welbezo.ui.event;

import cn.com.welbezo.bean.NearbyBean;

import java.util.List;

class NearbyTypeToken extends com.google.gson.reflect.TypeToken<List<NearbyBean>> {

	final NearbyCallback callback;

	NearbyTypeToken(NearbyCallback callback) {
		this.callback = callback;
	}

}
