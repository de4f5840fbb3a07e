// Stand-in for the EaseMob SDK's EMContactManager (roster, friend invitations, blacklist).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    volatile EMContactListener listener;

    public static EMContactManager getInstance() {
        return instance;
    }

    /** Also delivers the contact events that waited for the logged-in account. */
    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
        ChatServer.flushContactEvents();
    }

    public void removeContactListener() {
        listener = null;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        synchronized (ChatServer.class) {
            return new ArrayList<String>(ChatServer.account(ChatServer.requireUser()).contacts);
        }
    }

    /** Sends a friend invitation; username gets onContactInvited (now or once logged in). */
    public void addContact(String username, final String reason) throws EaseMobException {
        final String me;
        synchronized (ChatServer.class) {
            me = ChatServer.requireUser();
        }
        ChatServer.contactEvent(username, new ChatServer.ContactEvent() {
            public void deliver(EMContactListener l) {
                l.onContactInvited(me, reason);
            }
        });
    }

    /** Ends the friendship on both sides; username gets onContactDeleted. */
    public void deleteContact(String username) throws EaseMobException {
        ChatServer.endFriendship(ChatServer.requireUser(), username);
    }

    /** Messages from username are no longer delivered to this account. */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        synchronized (ChatServer.class) {
            ChatServer.account(ChatServer.requireUser()).blacklist.add(username);
        }
    }
}
