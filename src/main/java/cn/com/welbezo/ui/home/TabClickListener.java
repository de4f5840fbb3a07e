/*
 * The index passed to selectTab follows the order used across this package: 0 chat, 1 contacts, 2
 * event, 3 settings, the same as tabFragments and currentTab.
 */
package cn.com.welbezo.ui.home;

import android.view.View;

import cn.com.welbezo.R;

/**
 * Bottom tab bar: maps the tapped tab layout to its index.
 */
class TabClickListener implements View.OnClickListener {

    final HomeActivity activity;

    TabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case, so the click is ignored.
        switch (v.getId()) {
            case R.id.home_chat_layout:
                activity.selectTab(0);
                break;
            case R.id.home_contacts_layout:
                activity.selectTab(1);
                break;
            case R.id.home_event_layout:
                activity.selectTab(2);
                break;
            case R.id.home_settings_layout:
                activity.selectTab(3);
                break;
        }
    }
}
