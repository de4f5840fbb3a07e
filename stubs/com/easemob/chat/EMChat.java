// Stand-in for the EaseMob SDK's EMChat (SDK start-up).
package com.easemob.chat;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

public class EMChat {
    private static final EMChat instance = new EMChat();

    private Context appContext;
    /** Started activities of the app: none means the app is in the background. */
    int startedActivities;

    public static EMChat getInstance() {
        return instance;
    }

    /** Starts the SDK with an empty in-process chat server; it watches the device's network. */
    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ChatServer.reset();
        EMContactManager.getInstance().listener = null;
        EMGroupManager.getInstance().listeners.clear();
        EMChatManager.getInstance().connectionListeners.clear();
        startedActivities = 0;
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ChatServer.currentUser != null) { // a logged-in account's listeners hear the network go or come back
                    EMChatManager.getInstance().connectionChanged(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) {
                }

                public void onActivityStarted(Activity a) {
                    startedActivities++;
                }

                public void onActivityResumed(Activity a) {
                }

                public void onActivityPaused(Activity a) {
                }

                public void onActivityStopped(Activity a) {
                    startedActivities--;
                }

                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                public void onActivityDestroyed(Activity a) {
                }
            });
        }
    }

    /** The stand-in logs nothing either way. */
    public void setDebugMode(boolean debugMode) {
    }

    /** The app's receivers and listeners are in place: new-message broadcasts may go out. */
    public void setAppInited() {
        synchronized (ChatServer.class) {
            ChatServer.appInited = true;
        }
        ChatServer.flushNewMessages();
    }

    /** The context given to init, else the running application. */
    public Context getAppContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("EMChat.init was not called", e);
            }
        }
        return appContext;
    }
}
