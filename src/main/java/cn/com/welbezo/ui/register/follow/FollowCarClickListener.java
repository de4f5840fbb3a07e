/*
 * Handles a tap on one car cell. When both car types are already taken, it shows the full toast.
 * Otherwise it asks SessionState to assign this car: on success the RegisterFollowActivity
 * refreshes its car views, and on a false return the repeat toast is shown.
 */
package cn.com.welbezo.ui.register.follow;

import android.view.View;
import android.widget.Toast;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.manager.SessionState;
import cn.com.welbezo.ui.register.RegisterFollowActivity;

class FollowCarClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (SessionState.getInstance().hasBothCarTypes()) {
            Toast.makeText(adapter.context, R.string.car_type_full, Toast.LENGTH_LONG).show();
        } else {
            // A false result is treated as this car already being chosen, and nothing is
            // refreshed.
            if (SessionState.getInstance().assignCarType(carType)) {
                ((RegisterFollowActivity)adapter.context).refreshCarViews();
            } else {
                Toast.makeText(adapter.context, R.string.car_type_repeat, Toast.LENGTH_LONG).show();
            }
        }
    }

    final FollowCarAdapter adapter;
    final CarType carType;

    FollowCarClickListener(FollowCarAdapter adapter, CarType carType) {
        this.adapter = adapter;
        this.carType = carType;
    }
}
