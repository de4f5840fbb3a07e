/*
 * Looks up the conversation named by the "from" extra and, in it, the message named by "msgid",
 * then sets that message's isAcked flag in memory.
 */
package cn.com.welbezo.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Read receipt: marks the sent message as acked in the local conversation.
 */
class ReadReceiptReceiver extends BroadcastReceiver {

    ReadReceiptReceiver(HomeActivity activity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Aborted before the lookups, so lower-priority receivers never get the receipt, even when
        // nothing matches.
        abortBroadcast();
        EMConversation conversation = EMChatManager.getInstance().getConversation(intent.getStringExtra("from"));
        // Either lookup can miss; when one does, nothing changes.
        if (conversation != null) {
            EMMessage message = conversation.getMessage(intent.getStringExtra("msgid"));
            if (message != null) {
                message.isAcked = true;
            }
        }
    }
}
