package cn.com.welbezo.ui.register;

import android.content.Intent;

import a.a.a.a.a.q;
import cn.com.welbezo.R;
import cn.com.welbezo.manager.ConfirmListener;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.home.HomeActivity;

/**
 * Register Login Call
 * 
 */
class RegisterLoginCallback implements ConfirmListener {
	
	final LoginCallback parent;

	RegisterLoginCallback(LoginCallback parent) {
		this.parent = parent;
	}

	/**
	 * Called once chat login resolves. Both branches call progressDialog.dismiss() first. On confirm,
	 * HomeActivity is started before the tracked activities and this one are finished.
	 */
	@Override
	public void onConfirm() {
		parent.progressDialog.dismiss();
		Intent intent = new Intent(parent.activity, HomeActivity.class);
		parent.activity.startActivity(intent);
		SessionState.getInstance().finishActivities();
		parent.activity.finish();
	}

	@Override
	public void onCancel() {
		parent.progressDialog.dismiss();
		q.b(parent.activity, parent.activity.getSupportFragmentManager())
			.a(R.string.login_failed_title)
			.b(R.string.network_failed)
			.d();
	}
}
