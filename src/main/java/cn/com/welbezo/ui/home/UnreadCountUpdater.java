/*
 * A Runnable so callers can post it to the UI thread; the chat badge is left to updateUnreadBadge,
 * while the contacts badge is drawn here.
 */
package cn.com.welbezo.ui.home;

import android.view.View;

import cn.com.welbezo.manager.UserSession;

/**
 * Redraws the tab badges: unread chat messages and the new-friend invitation counter.
 */
class UnreadCountUpdater implements Runnable {

    final HomeActivity activity;

    UnreadCountUpdater(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUnreadBadge();
        int invites = UserSession.getInstance().getCounter();
        activity.tabBadges[1].setText(String.valueOf(invites));
        // E.g. a counter of 3 shows "3"; zero or less hides the badge with GONE.
        activity.tabBadges[1].setVisibility(invites > 0 ? View.VISIBLE : View.GONE);
    }
}
