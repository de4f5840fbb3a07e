/*
 * Checks two HomeActivity flags: a recorded kick whose dialog has not been shown yet calls
 * onKicked, and in any other state run does nothing.
 */
package cn.com.welbezo.ui.home;

/**
 * Shows the kick prompt that arrived while HomeActivity was in the background.
 */
class PendingKickRunnable implements Runnable {

    final HomeActivity activity;

    PendingKickRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.accountKicked && !activity.kickDialogShown) {
            activity.onKicked();
        }
    }
}
