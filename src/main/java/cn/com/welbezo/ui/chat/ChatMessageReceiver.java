/*
 * Forwards each new-message broadcast to the ChatActivity that created it, holding that activity
 * for as long as it is registered.
 */
package cn.com.welbezo.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New messages arrive while the chat is open: redraw it, which also marks it read.
 */
class ChatMessageReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatMessageReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver registered without a handler runs on the main thread, so refresh can touch
        // the views.
        activity.refresh();
    }
}
