// Stand-in for the EaseMob chat server: accounts, rosters, invitations, groups and message delivery, in process.
package com.easemob.chat;

import android.content.Intent;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatServer {

    /** The app's backend, which keeps the friendships: told of each one made here. */
    public interface Backend {
        void befriend(String user, String other);
    }

    /** The backend stand-in (stubs/stubserver) the app last logged in to, when it runs in this process. */
    public static volatile Backend backend;

    interface ContactEvent {
        void deliver(EMContactListener listener);
    }

    interface GroupEvent {
        void deliver(GroupChangeListener listener);
    }

    /** What the server keeps for one account (its user id as text). */
    static final class Account {
        final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
        final Set<String> contacts = new LinkedHashSet<String>();
        final Set<String> blacklist = new HashSet<String>();
        final List<ContactEvent> contactEvents = new ArrayList<ContactEvent>();
        final List<GroupEvent> groupEvents = new ArrayList<GroupEvent>();
        /** Received messages not yet announced by the new-message broadcast. */
        final List<EMMessage> unannounced = new ArrayList<EMMessage>();
        final List<EMGroup> localGroups = new ArrayList<EMGroup>();
        String nick;

        EMConversation conversation(String id) {
            EMConversation c = conversations.get(id);
            if (c == null) {
                c = new EMConversation(id, groups.containsKey(id));
                conversations.put(id, c);
            }
            return c;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    static String currentUser;
    /** Set by EMChat.setAppInited; new-message broadcasts wait for it after each login. */
    static boolean appInited;
    private static long lastId;

    private ChatServer() {
    }

    /** EMChat.init: a fresh, empty server. */
    static synchronized void reset() {
        accounts.clear();
        groups.clear();
        currentUser = null;
        appInited = false;
    }

    static synchronized Account account(String user) {
        Account a = accounts.get(user);
        if (a == null) {
            a = new Account();
            accounts.put(user, a);
        }
        return a;
    }

    /** The logged-in account, or an empty detached one when nobody is logged in. */
    static synchronized Account current() {
        return currentUser == null ? new Account() : account(currentUser);
    }

    static synchronized String requireUser() throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
        return currentUser;
    }

    /** Ids for messages and groups: increasing numbers. */
    static synchronized String newId() {
        lastId = Math.max(System.currentTimeMillis(), lastId + 1);
        return String.valueOf(lastId);
    }

    static void contactEvent(String user, ContactEvent event) {
        synchronized (ChatServer.class) {
            account(user).contactEvents.add(event);
        }
        flushContactEvents();
    }

    /** Ends a friendship in both rosters (the backend's call, and deleteContact's); other hears onContactDeleted. */
    public static void endFriendship(final String user, String other) {
        synchronized (ChatServer.class) {
            account(user).contacts.remove(other);
            account(other).contacts.remove(user);
        }
        contactEvent(other, new ContactEvent() {
            public void deliver(EMContactListener l) {
                l.onContactDeleted(new ArrayList<String>(Arrays.asList(user)));
            }
        });
    }

    static void groupEvent(String user, GroupEvent event) {
        synchronized (ChatServer.class) {
            account(user).groupEvents.add(event);
        }
        flushGroupEvents();
    }

    /** Delivers the logged-in account's waiting contact events to the registered listener, on the calling thread. */
    static void flushContactEvents() {
        EMContactListener listener = EMContactManager.getInstance().listener;
        List<ContactEvent> events;
        synchronized (ChatServer.class) {
            if (currentUser == null || listener == null) {
                return;
            }
            List<ContactEvent> waiting = account(currentUser).contactEvents;
            events = new ArrayList<ContactEvent>(waiting);
            waiting.clear();
        }
        for (ContactEvent event : events) {
            event.deliver(listener);
        }
    }

    static void flushGroupEvents() {
        List<GroupChangeListener> listeners = EMGroupManager.getInstance().listeners();
        List<GroupEvent> events;
        synchronized (ChatServer.class) {
            if (currentUser == null || listeners.isEmpty()) {
                return;
            }
            List<GroupEvent> waiting = account(currentUser).groupEvents;
            events = new ArrayList<GroupEvent>(waiting);
            waiting.clear();
        }
        for (GroupEvent event : events) {
            for (GroupChangeListener listener : listeners) {
                event.deliver(listener);
            }
        }
    }

    /** Sends the new-message broadcast for each message the logged-in account received since the last one. */
    static void flushNewMessages() {
        List<EMMessage> messages;
        synchronized (ChatServer.class) {
            if (currentUser == null || !appInited) {
                return;
            }
            List<EMMessage> waiting = account(currentUser).unannounced;
            messages = new ArrayList<EMMessage>(waiting);
            waiting.clear();
        }
        for (EMMessage message : messages) {
            Intent intent = new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction());
            intent.putExtra("msgid", message.getMsgId());
            intent.putExtra("from", message.getFrom());
            intent.putExtra("type", message.getType().ordinal());
            EMChat.getInstance().getAppContext().sendOrderedBroadcast(intent, null);
            EMNotifier.getInstance(EMChat.getInstance().getAppContext()).onNewMessage(message);
        }
    }
}
