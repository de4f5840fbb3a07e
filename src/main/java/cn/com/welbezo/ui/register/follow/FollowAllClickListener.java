/*
 * Handles a tap on the follow grid's add cell. If the session already holds both car types, it
 * only shows a toast. Otherwise it opens CarTypeActivity in select mode 1 for request code 1000,
 * started through the adapter's context, which must be a RegisterFollowActivity.
 */
package cn.com.welbezo.ui.register.follow;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.register.RegisterFollowActivity;
import cn.com.welbezo.ui.settings.CarTypeActivity;

class FollowAllClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (SessionState.getInstance().hasBothCarTypes()) {
            Toast.makeText(adapter.context, R.string.car_type_full, Toast.LENGTH_LONG).show();
        } else {
            Intent carIntent = new Intent(adapter.context, CarTypeActivity.class);
            // Mode 1 marks the call as coming from the follow grid; CarAuthActivity opens the same
            // screen with mode 2.
            carIntent.putExtra("mode_select", 1);
            ((RegisterFollowActivity) adapter.context).startActivityForResult(carIntent, 1000);
        }
    }

    final FollowCarAdapter adapter;

    FollowAllClickListener(FollowCarAdapter adapter) {
        this.adapter = adapter;
    }
}
