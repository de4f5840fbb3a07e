/*
 * Handles the reply to a cancel-follow request. On success with exactly two car types, it posts a
 * second cancel to brand/cancelfollow for the element at index 1, chained to
 * CancelFollowResultHandler; with any other count it reloads cars on the activity. Failure only
 * dismisses the activity's progress dialog.
 */
package cn.com.welbezo.ui.register;

import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;

import java.util.List;

import com.loopj.android.http.RequestParams;

class CancelFollowHandler extends JsonResponseHandler {
	
	final RegisterFollowActivity activity;
	final List<CarType> carTypes;

	CancelFollowHandler(RegisterFollowActivity activity, List<CarType> carTypes) {
		this.activity = activity;
		this.carTypes = carTypes;
	}

	@Override
	public void handleSuccess(String response) {
		// 取消多关注的车型
		if (carTypes.size() == 2) {
			CarType carType = carTypes.get(1);
			RequestParams params = new RequestParams();
			params.put("id", carType.getId());
			ApiClient.post("brand/cancelfollow", params, new CancelFollowResultHandler(this));
		} else {
			activity.reloadCars();
		}
	}
	
	@Override
	public void handleFailure(String error) {
		activity.progressDialog.dismiss();
	}
}
