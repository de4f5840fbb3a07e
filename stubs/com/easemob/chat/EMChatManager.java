// Stand-in for the EaseMob SDK's EMChatManager (login, conversations, messages, invitations).
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final EMChatOptions chatOptions = new EMChatOptions();
    final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    private String action(String name) {
        return "easemob." + name + "." + EMChat.getInstance().getAppContext().getPackageName();
    }

    public String getNewMessageBroadcastAction() {
        return action("newmsg");
    }

    /** Extras "msgid" and "from" (the reader). */
    public String getAckMessageBroadcastAction() {
        return action("ackmsg");
    }

    public String getIncomingVoiceCallBroadcastAction() {
        return action("incomingvoicecall");
    }

    /**
     * Logs the account in; any account is accepted. The callback and onConnected run on the main
     * thread.
     */
    public void login(String username, String password, final EMCallBack callback) {
        synchronized (ChatServer.class) {
            ChatServer.currentUser = username;
            ChatServer.appInited = false;
            ChatServer.account(username);
        }
        // EaseMob calls EMCallBack from its own worker thread, whereas this stub posts onSuccess
        // to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                connectionChanged(true);
            }
        });
    }

    /** The connection came up (onConnected) or went down with the device's network (onDisconnected). */
    void connectionChanged(boolean connected) {
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            if (connected) {
                listener.onConnected();
            } else {
                listener.onDisconnected(EMError.NONETWORK_ERROR);
            }
        }
    }

    public void logout() {
        synchronized (ChatServer.class) {
            ChatServer.currentUser = null;
            ChatServer.appInited = false;
        }
    }

    /** Conversations live in the in-process server, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void updateCurrentUserNick(String nick) {
        ChatServer.current().nick = nick;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The logged-in account's conversations by user or group id (the live table). */
    public Hashtable<String, EMConversation> getAllConversations() {
        return ChatServer.current().conversations;
    }

    /** The conversation with a user or group, created empty when there is none. */
    public EMConversation getConversation(String username) {
        synchronized (ChatServer.class) {
            return ChatServer.current().conversation(username);
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : new ArrayList<EMConversation>(getAllConversations().values())) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public boolean deleteConversation(String username) {
        return getAllConversations().remove(username) != null;
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return deleteConversation(username);
    }

    /** Removes the conversation's messages; the conversation stays. */
    public boolean clearConversation(String username) {
        EMConversation conversation = getAllConversations().get(username);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    /**
     * Sends a message from the logged-in account to a user (ChatType.Chat) or to every other member
     * of a group (ChatType.GroupChat). It is also added to the sender's conversation (once); a
     * receiver's blacklist makes it FAIL.
     */
    public void sendMessage(EMMessage message) throws EaseMobException {
        List<String> receivers;
        synchronized (ChatServer.class) {
            String me = ChatServer.requireUser();
            message.from = me;
            ChatServer.account(me).conversation(message.to).addMessage(message);
            if (message.chatType == EMMessage.ChatType.GroupChat) {
                EMGroup group = ChatServer.groups.get(message.to);
                if (group == null) {
                    message.status = EMMessage.Status.FAIL;
                    throw new EaseMobException("no such group: " + message.to);
                }
                receivers = group.getMembers();
                receivers.remove(me);
            } else {
                if (ChatServer.account(message.to).blacklist.contains(me)) {
                    message.status = EMMessage.Status.FAIL;
                    throw new EaseMobException("blocked by " + message.to);
                }
                receivers = new ArrayList<String>(Arrays.asList(message.to));
            }
            message.status = EMMessage.Status.SUCCESS;
            for (String receiver : receivers) {
                EMMessage copy = message.receivedCopy();
                ChatServer.Account account = ChatServer.account(receiver);
                account.conversation(message.chatType == EMMessage.ChatType.GroupChat ? message.to : me)
                        .addMessage(copy);
                account.unannounced.add(copy);
            }
        }
        ChatServer.flushNewMessages();
    }

    /** As sendMessage(EMMessage), reporting to the callback on the calling thread. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        // The whole send runs before this returns, so the callback has already fired by then, and
        // onError always gets code -1; EaseMob sends in the background and passes its own error
        // codes.
        try {
            sendMessage(message);
            callback.onSuccess();
        } catch (EaseMobException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    /** Accepts username's friend invitation: both become contacts (and friends on the backend), the inviter is told it was agreed. */
    public void acceptInvitation(final String username) throws EaseMobException {
        final String me;
        synchronized (ChatServer.class) {
            me = ChatServer.requireUser();
            ChatServer.account(me).contacts.add(username);
            ChatServer.account(username).contacts.add(me);
        }
        ChatServer.Backend backend = ChatServer.backend;
        if (backend != null) {
            backend.befriend(me, username);
        }
        ChatServer.contactEvent(username, new ChatServer.ContactEvent() {
            public void deliver(EMContactListener l) {
                l.onContactAgreed(me);
                l.onContactAdded(new ArrayList<String>(Arrays.asList(me)));
            }
        });
        ChatServer.contactEvent(me, new ChatServer.ContactEvent() {
            public void deliver(EMContactListener l) {
                l.onContactAdded(new ArrayList<String>(Arrays.asList(username)));
            }
        });
    }

    /** Refuses username's friend invitation; the inviter is told. */
    public void refuseInvitation(String username) throws EaseMobException {
        final String me;
        synchronized (ChatServer.class) {
            me = ChatServer.requireUser();
        }
        ChatServer.contactEvent(username, new ChatServer.ContactEvent() {
            public void deliver(EMContactListener l) {
                l.onContactRefused(me);
            }
        });
    }
}
