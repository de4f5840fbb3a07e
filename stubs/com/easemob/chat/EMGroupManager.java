// Stand-in for the EaseMob SDK's EMGroupManager (groups of the logged-in account).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    synchronized List<GroupChangeListener> listeners() {
        return new ArrayList<GroupChangeListener>(listeners);
    }

    /** Also delivers the group events that waited for the logged-in account. */
    public void addGroupChangeListener(GroupChangeListener listener) {
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        ChatServer.flushGroupEvents();
    }

    public synchronized void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** Takes every group the logged-in account belongs to into its local list. */
    public void loadAllGroups() {
        synchronized (ChatServer.class) {
            for (EMGroup group : ChatServer.groups.values()) {
                if (ChatServer.currentUser != null && group.getMembers().contains(ChatServer.currentUser)) {
                    putLocal(group);
                }
            }
        }
    }

    public List<EMGroup> getAllGroups() {
        synchronized (ChatServer.class) {
            return new ArrayList<EMGroup>(ChatServer.current().localGroups);
        }
    }

    /** A group of the local list, or null. */
    public EMGroup getGroup(String groupId) {
        for (EMGroup group : getAllGroups()) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        synchronized (ChatServer.class) {
            ChatServer.requireUser();
            // The group comes from this stub's in-memory group table, with no network call. The
            // EaseMob SDK's getGroupFromServer instead fetches the group from the chat server and
            // blocks while it does.
            EMGroup group = ChatServer.groups.get(groupId);
            if (group == null) {
                throw new EaseMobException("no such group: " + groupId);
            }
            return group;
        }
    }

    public void createOrUpdateLocalGroup(EMGroup group) {
        synchronized (ChatServer.class) {
            putLocal(group);
        }
    }

    private static void putLocal(EMGroup group) {
        List<EMGroup> local = ChatServer.current().localGroups;
        for (int i = 0; i < local.size(); i++) {
            if (local.get(i).getGroupId().equals(group.getGroupId())) {
                local.set(i, group);
                return;
            }
        }
        local.add(group);
    }

    /**
     * Creates a group owned by the logged-in account with the given members. Each member joins at
     * once and gets onInvitationReceived (now or once logged in).
     */
    public EMGroup createPrivateGroup(final String groupName, final String desc, String[] members)
            throws EaseMobException {
        final EMGroup group;
        final String me;
        synchronized (ChatServer.class) {
            me = ChatServer.requireUser();
            group = new EMGroup(ChatServer.newId(), groupName, me);
            group.addMember(me);
            for (String member : members) {
                group.addMember(member);
            }
            ChatServer.groups.put(group.getGroupId(), group);
            putLocal(group);
            for (String member : group.getMembers()) {
                if (!member.equals(me)) {
                    ChatServer.account(member).localGroups.add(group);
                }
            }
        }
        for (String member : group.getMembers()) {
            if (!member.equals(me)) {
                ChatServer.groupEvent(member, new ChatServer.GroupEvent() {
                    public void deliver(GroupChangeListener l) {
                        l.onInvitationReceived(group.getGroupId(), groupName, me, desc);
                    }
                });
            }
        }
        return group;
    }
}
