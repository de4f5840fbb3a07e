package cn.com.welbezo.ui.event.group;

import android.widget.ScrollView;

/**
 * Posted to the scroll view by EventDetailCallback. It jumps fully up or fully down, following the
 * callback's scrollToTop flag.
 */
class EventDetailScroller implements Runnable {

	final EventDetailCallback callback;

	EventDetailScroller(EventDetailCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.scrollToTop) {
			callback.activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
		} else {
			callback.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}

}
