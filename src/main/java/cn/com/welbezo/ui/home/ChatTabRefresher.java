/*
 * The response handlers, group sync and message receiver in this package all reload the chat list
 * through this one runnable.
 */
package cn.com.welbezo.ui.home;

/**
 * Reloads the chat tab if it has been created; run on the UI thread.
 */
class ChatTabRefresher implements Runnable {

    final HomeActivity activity;

    ChatTabRefresher(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Slot 0 is the chat tab; while it is still null the reload is simply skipped.
        if (activity.tabFragments[0] != null) {
            activity.tabFragments[0].refreshList();
        }
    }
}
