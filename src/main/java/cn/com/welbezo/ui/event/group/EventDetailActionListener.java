/*
 * Submits a comment: on click it passes the text currently in the activity's comment popup to
 * doComment.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;

class EventDetailActionListener implements View.OnClickListener {

	final EventDetailActivity activity;

	EventDetailActionListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doComment(activity.commentPopupView.getContent());
	}

}
