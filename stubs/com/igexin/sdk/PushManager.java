// Stand-in for the Getui push SDK's PushManager (push is not used beyond start-up).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /** Starts the push service; the stand-in has no push channel, so there is nothing to start. */
    public void initialize(Context context) {
    }
}
