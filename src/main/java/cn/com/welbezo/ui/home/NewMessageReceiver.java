/*
 * Updates the unread badge on every message, but reloads the chat list only while currentTab is 0,
 * the chat tab.
 */
package cn.com.welbezo.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New chat message: redraws the unread badge and, while it shows, the chat tab.
 */
class NewMessageReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    NewMessageReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateUnreadBadge();
        if (activity.currentTab == 0) {
            // Runs inline on the receiver's thread instead of through runOnUiThread.
            new ChatTabRefresher(activity).run();
        }
        // Handled here; receivers with a lower priority do not get it.
        abortBroadcast();
    }
}
