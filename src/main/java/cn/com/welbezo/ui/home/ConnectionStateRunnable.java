/*
 * Carries one connection change, captured as a connected flag and an error code, to the UI thread,
 * where run picks between the kick prompt and the chat list's network state.
 */
package cn.com.welbezo.ui.home;

import com.easemob.EMError;

/**
 * A login elsewhere shows the kick prompt; any other change updates the chat tab's error bar.
 */
class ConnectionStateRunnable implements Runnable {

    final HomeActivity activity;
    final boolean connected;
    final int error;

    ConnectionStateRunnable(HomeActivity activity, boolean connected, int error) {
        this.activity = activity;
        this.connected = connected;
        this.error = error;
    }

    @Override
    public void run() {
        // Only a disconnect with CONNECTION_CONFLICT is a kick; a reconnect or any other error
        // code goes to updateNetworkState, provided the chat tab exists.
        if (!connected && error == EMError.CONNECTION_CONFLICT) {
            activity.onKicked();
        } else if (activity.tabFragments[0] != null) {
            ((ChatListFragment) activity.tabFragments[0]).updateNetworkState(connected);
        }
    }
}
