// Stand-in for the EaseMob SDK's GroupChangeListener (group events; only those the stand-in raises).
package com.easemob.chat;

public interface GroupChangeListener {
    /** This account was added to a group by its creator (invitations are accepted automatically). */
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);
}
