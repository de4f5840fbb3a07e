/*
 * Any tap on a comment-list item opens the comment popup; the position and id are not used.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;
import android.widget.AdapterView;

class EventDetailItemClickListener implements AdapterView.OnItemClickListener {

	final EventDetailActivity activity;

	EventDetailItemClickListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showCommentPopup();
	}

}
