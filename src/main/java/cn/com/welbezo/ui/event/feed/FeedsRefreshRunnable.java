/*
 * Runnable that calls FeedsActivity.refreshFeeds, so a refresh can be posted or scheduled as a
 * task.
 */
package cn.com.welbezo.ui.event.feed;

class FeedsRefreshRunnable implements Runnable {

    final FeedsActivity activity;

    FeedsRefreshRunnable(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshFeeds();
    }
}
