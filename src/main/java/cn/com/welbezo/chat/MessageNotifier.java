/*
 * Supplies the text and small icon for the chat SDK's message notifications. When a last login id
 * is stored, it restores the session user if there is none. It then names the sender if that user
 * is found in the repository, and otherwise falls back to a generic title.
 */
package cn.com.welbezo.chat;

import android.content.Context;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.manager.PreferenceHelper;
import cn.com.welbezo.manager.UserSession;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

class MessageNotifier implements OnMessageNotifyListener {

    final Context context;
    final ChatManager chatManager;

	MessageNotifier(ChatManager chatManager, Context context) {
		this.chatManager = chatManager;
		this.context = context;
	}

	@Override
	public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) 
	{
		// Fills in the sender count and message count, for example 2 senders and 5 messages.
		return String.format(context.getString(R.string.notification_message), fromUsersNum, messageNum);
	}

	@Override
	public String onNewMessageNotify(EMMessage message) {
        String text;

        long userId = PreferenceHelper.getInstance().getLastLoginId();
        // An id of zero or less means no stored login, so the generic title is used.
        if (userId > 0) {
            // Without a session user (app not running), the stored user is restored; the id-only
            // User first lets the repository open this user's database.
            if (UserSession.getInstance().getUser() == null) {
                User user = new User(userId);
                UserSession.getInstance().setUser(user);
                UserSession.getInstance().setUser(UserRepository.getInstance().getUser(userId));
            }

            String sender = message.getFrom();
            // The sender name is parsed as a numeric user id, matching the id string used as the
            // login name.
            User contact = UserRepository.getInstance().getUser(Long.parseLong(sender));
            if (contact != null)
            {
                text = String.format(context.getString(R.string.notification_title_message), contact.getName());
            }
            else
            {
                text = context.getString(R.string.notification_title);
            }
        }
        else
        {
            text = context.getString(R.string.notification_title);
        }

        return text;
	}

	/**
	 * 为某个消息组装标题
	 */
	@Override
	public String onSetNotificationTitle(EMMessage message) {
		// Gives no custom title for the notification.
		return null;
	}

	/**
	 * 为某个消息设置小图标
	 */
	@Override
	public int onSetSmallIcon(EMMessage message) {
		return R.drawable.icon_small;
	}

}
