/*
 * Downloads one group by id with getGroupFromServer and writes it into the SDK's local groups with
 * createOrUpdateLocalGroup. It then reloads the chat tab through runOnUiThread. Any
 * EaseMobException prints its trace and ends the run with no refresh.
 */
package cn.com.welbezo.ui.home;

import cn.com.welbezo.data.SocialRepository;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Fetches a chat group from the chat server into the local groups (runs on its own thread).
 */
class GroupSyncRunnable implements Runnable {

    final HomeActivity activity;
    final String groupId;

    GroupSyncRunnable(HomeActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        try {
            // The server call sits inside the same try, so a failed download never reaches the
            // local update.
            EMGroupManager.getInstance().createOrUpdateLocalGroup(
                    EMGroupManager.getInstance().getGroupFromServer(groupId));
        } catch (EaseMobException e) {
            e.printStackTrace();
            return;
        }
        // Without its discussion the row stays hidden, and a refresh would only ask again.
        if (SocialRepository.getInstance().getDiscussion(groupId) != null) {
            activity.runOnUiThread(new ChatTabRefresher(activity));
        }
    }
}
