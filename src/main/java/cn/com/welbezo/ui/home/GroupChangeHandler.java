/*
 * Only invitations are handled: each one calls refreshBadgeAsync on HomeActivity and then posts a
 * ChatTabRefresher.
 */
package cn.com.welbezo.ui.home;

import com.easemob.chat.GroupChangeListener;

/**
 * Group events of the chat SDK: an accepted invitation adds a group chat to the chat tab.
 */
class GroupChangeHandler implements GroupChangeListener {

    final HomeActivity activity;

    GroupChangeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        // Called straight from the SDK callback; only the chat reload goes through runOnUiThread.
        activity.refreshBadgeAsync();
        activity.runOnUiThread(new ChatTabRefresher(activity));
    }
}
