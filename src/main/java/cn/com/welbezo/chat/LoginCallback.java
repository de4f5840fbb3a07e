/*
 * Handles the result of the SDK login started by LoginRunnable. On success it loads local groups
 * and conversations, sets the user's nickname, and saves the server contact list. It then calls
 * the listener's onConfirm on the main thread. On error it calls onCancel on the main thread.
 */
package cn.com.welbezo.chat;

import android.os.Handler;
import android.os.Looper;

import cn.com.welbezo.bean.Contact;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.data.SocialRepository;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

class LoginCallback implements EMCallBack {

    /**
     * Supplies the listener that was passed to ChatManager.login.
     */
    final LoginRunnable loginRunnable;
    final User user;

    LoginCallback(LoginRunnable loginRunnable, User user) {
        this.loginRunnable = loginRunnable;
        this.user = user;
    }

    @Override
    public void onSuccess() {

        // load all local groups and conversations
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();

        // update the nickname of current user
        EMChatManager.getInstance().updateCurrentUserNick(user.getName());

        // fetch contacts from easemob server
        try {
            // Makes a blocking server call, which is possible because the SDK runs this callback
            // off the main thread.
            List<String> contactUserNames = EMContactManager.getInstance().getContactUserNames();
            // save contacts to local
            List<Contact> contacts = new ArrayList<>();
            for (String contactUserName : contactUserNames) {
                Contact contact = new Contact(contactUserName);
                contacts.add(contact);
            }
            // If the contact fetch throws, nothing is saved, but the listener is still confirmed.
            SocialRepository.getInstance().saveContacts(contacts);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        // The listeners show dialogs and start screens, so they run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loginRunnable.listener.onConfirm();
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        // The error code and message are not passed on; the listener only learns that login
        // failed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loginRunnable.listener.onCancel();
            }
        });
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(int progress, String status) {

    }
}
