/*
 * Runnable that scrolls the activity's comment input view to its end when run.
 */
package cn.com.welbezo.ui.event.feed;

class ScrollToEndRunnable implements Runnable {

    final FeedsActivity activity;

    ScrollToEndRunnable(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentInputView.scrollToEnd();
    }
}
