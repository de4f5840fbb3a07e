/*
 * Runnable run on a background thread that logs the session user into the chat SDK. It uses the
 * user's id as the username and their Easemob password.
 */
package cn.com.welbezo.chat;

import cn.com.welbezo.bean.User;
import cn.com.welbezo.manager.ConfirmListener;
import cn.com.welbezo.manager.UserSession;

import com.easemob.chat.EMChatManager;

class LoginRunnable implements Runnable {

    final ChatManager chatManager;
    final ConfirmListener listener;

    LoginRunnable(ChatManager chatManager, ConfirmListener listener) {
        this.chatManager = chatManager;
        this.listener = listener;
    }

    @Override
    public void run() {

        User user = UserSession.getInstance().getUser();

        // Needs a user in UserSession, or getId fails.
        EMChatManager.getInstance().login(user.getId().toString(), user.getEasemob_password(), new LoginCallback(this, user));
    }
}
