/*
 * Any broadcast delivered here is dropped, because onReceive reads nothing from the intent and
 * starts no work.
 */
package cn.com.welbezo.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the chat SDK's incoming voice-call broadcast. The app has no call screen, so the call
 * is not answered here.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
