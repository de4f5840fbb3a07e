/*
 * Forwards the chat SDK's connection callbacks to HomeActivity by wrapping each in a
 * ConnectionStateRunnable and posting it with runOnUiThread, so the kick prompt and error bar are
 * only touched on the UI thread.
 */
package cn.com.welbezo.ui.home;

import com.easemob.EMConnectionListener;

/**
 * Chat connection state, handed to the UI thread.
 */
class ConnectionStateListener implements EMConnectionListener {

    final HomeActivity activity;

    ConnectionStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        // Connected events carry error 0; ConnectionStateRunnable reads the code only on a
        // disconnect.
        activity.runOnUiThread(new ConnectionStateRunnable(activity, true, 0));
    }

    @Override
    public void onDisconnected(int error) {
        activity.runOnUiThread(new ConnectionStateRunnable(activity, false, error));
    }
}
