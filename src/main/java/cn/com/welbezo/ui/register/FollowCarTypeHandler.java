/*
 * Handles the reply to a follow request for one car type. Success adds the type to the session
 * user's followed brands and increments the activity's shared followedCount; failure dismisses the
 * progress dialog.
 */
package cn.com.welbezo.ui.register;

import android.app.Activity;

import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.UserSession;

class FollowCarTypeHandler extends JsonResponseHandler {
	
	final RegisterFollowActivity activity;
	final CarType carType;

	FollowCarTypeHandler(RegisterFollowActivity activity, CarType carType) {
		this.activity = activity;
		this.carType = carType;
	}

	@Override
	public void handleSuccess(String response) {
		// 关注成功
		UserSession.getInstance().getUser().getBrand_follow().add(carType);
		activity.followedCount++;
		// 所有车型都关注完成，提示
		if (!activity.bothCarsSelected || activity.followedCount == 2) {
			activity.progressDialog.dismiss();
			q.b(activity, activity.getSupportFragmentManager()).a(R.string.hint).a((CharSequence) "关注车型修改成功")
					.d(2005).c(R.string.sure).d();
			activity.setResult(Activity.RESULT_OK);
		}
	}
	
	@Override
	public void handleFailure(String error) {
		activity.progressDialog.dismiss();
	}
}
