// Stand-in for the EaseMob SDK's EMConnectionListener (chat connection state).
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    /** error: an EMError code, e.g. EMError.CONNECTION_CONFLICT when the account logs in elsewhere. */
    void onDisconnected(int error);
}
