/*
 * Builds the Intent opened when a chat notification is tapped. If no last login id is stored, it
 * opens WelcomeActivity. Otherwise it restores the session user if needed and opens ChatActivity,
 * with extras for a known single-chat sender or for the group. A single chat from a sender missing
 * from the repository opens WelcomeActivity instead.
 */
package cn.com.welbezo.chat;

import android.content.Context;
import android.content.Intent;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.manager.PreferenceHelper;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.WelcomeActivity;
import cn.com.welbezo.ui.chat.ChatActivity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

class NotificationClickHandler implements OnNotificationClickListener {

    final Context context;
    final ChatManager chatManager;

	NotificationClickHandler(ChatManager chatManager, Context context) {
		this.chatManager = chatManager;
		this.context = context;
	}

	@Override
	public Intent onNotificationClick(EMMessage message) {
		// This is the default target; the branches below either add extras to it or replace it.
		Intent notificationIntent = new Intent(context, ChatActivity.class);
		
		EMMessage.ChatType chatType = message.getChatType();

        long userId = PreferenceHelper.getInstance().getLastLoginId();
        if (userId > 0) {
            // A live session user is kept; otherwise the id-only user is replaced with the stored one.
            if (UserSession.getInstance().getUser() == null) {
                User user = new User(userId);
                UserSession.getInstance().setUser(user);

                User currentUser = UserRepository.getInstance().getUser(userId);
                UserSession.getInstance().setUser(currentUser);
            }

            // Only ChatType.Chat counts as single chat; every other chat type takes the group
            // branch.
            if (chatType == EMMessage.ChatType.Chat)
            { // single chat message
                String sender = message.getFrom();
                User contact = UserRepository.getInstance().getUser(Long.parseLong(sender));
                if (contact != null) {
                    // The extras are a string userId with chatType 1 for single chat, and groupId
                    // from the message recipient with chatType 2 for group chat.
                    notificationIntent.putExtra("userId", message.getFrom());
                    notificationIntent.putExtra("chatType", 1);
                } else {
                    notificationIntent = new Intent(context, WelcomeActivity.class);
                }
            }
            else // group chat message
            {
                notificationIntent.putExtra("groupId", message.getTo());
                notificationIntent.putExtra("chatType", 2);
            }
        }
        else
        {
            // An id of zero or less means no stored login.
            notificationIntent = new Intent(context, WelcomeActivity.class);
        }

		return notificationIntent;
	}
}
