/*
 * Handles a tap on a nearby row by starting UserDetailsActivity through the adapter's context,
 * passing the user id fixed at construction as the long extra named id.
 */
package cn.com.welbezo.ui.event.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.welbezo.ui.contacts.UserDetailsActivity;

class NearbyClickListener implements View.OnClickListener {

	private long userId;
	final NearbyAdapter adapter;
	public NearbyClickListener(NearbyAdapter adapter,long userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserDetailsActivity.class);
		intent.putExtra("id", userId);
		adapter.context.startActivity(intent);

	}

}
