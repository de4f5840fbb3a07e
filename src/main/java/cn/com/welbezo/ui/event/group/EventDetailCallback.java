/*
 * Fills the event detail screen from a server reply. Gson parses the JSON into a GroupEvent stored
 * on the activity. Every text, picture slot, button state and the comment list are then set from
 * it. After the comment adapter gets the new comments, a posted EventDetailScroller moves the
 * scroll view to the top or the bottom.
 */
package cn.com.welbezo.ui.event.group;

import android.view.View;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEvent;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.utils.TextDateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class EventDetailCallback extends JsonResponseHandler {

	final EventDetailActivity activity;
	final android.support.v4.app.DialogFragment loadingDialog;
	/**
	 * Read later by EventDetailScroller, which runs after this callback has returned.
	 */
	final boolean scrollToTop;

	EventDetailCallback(EventDetailActivity activity, android.support.v4.app.DialogFragment loadingDialog, boolean scrollToTop) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
		this.scrollToTop = scrollToTop;
	}

	@Override
	public void handleSuccess(String response) {
		loadingDialog.dismiss();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		activity.event = gson.fromJson(response, GroupEvent.class);

		activity.stateView.setText(activity.event.getActivity_state());
		activity.titleView.setText(activity.event.getActivity_name());
		activity.startTimeView.setText(TextDateUtils.formatTimestampDateTime(activity.event.getActivity_starttime()));
		// A missing end time shows a fixed string instead of a formatted timestamp.
		if (activity.event.getActivity_endtime() == null) {
			activity.endTimeView.setText(activity.getString(R.string.group_event_end_time_not_set));
		} else {
			activity.endTimeView.setText(TextDateUtils.formatTimestampDateTime(activity.event.getActivity_endtime()));
		}
		activity.addressView.setText(activity.event.getActivity_address());
		activity.contentView.setText(activity.event.getActivity_info());
		activity.joinCountView.setText(String.format(activity.getString(R.string.group_event_join_member_count),
				activity.event.getMember_amount()));

		// 加载图片..
		if (activity.event.getPictures().size() <= 0) {
			activity.pictureNoneText.setVisibility(View.VISIBLE);
			activity.picturesLayout.setVisibility(View.GONE);
		} else {
			activity.pictureNoneText.setVisibility(View.GONE);
			activity.picturesLayout.setVisibility(View.VISIBLE);
			// Only four photo slots exist. With two pictures, slots 0 and 1 load images and slots
			// 2 and 3 turn INVISIBLE but keep their space. Pictures past the fourth are not shown.
			for (int i = 0; i < 4; i++) {
				if (i < activity.event.getPictures().size()) {
					activity.photoViews[i].setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(activity.event.getPictures().get(i).getUrl(), activity.photoViews[i], GroupAvatarLoader.getInstance().getImageOptions());
				} else {
					activity.photoViews[i].setVisibility(View.INVISIBLE);
				}
			}
		}

		if (activity.event.getComments().size() <= 0) { // 评论为空
			activity.commentNoneText.setVisibility(View.VISIBLE);
		} else {
			activity.commentNoneText.setVisibility(View.GONE);
		}

		if (activity.event.isIs_in()) {
			activity.joinButton.setText(R.string.group_event_quit_title);
		} else {
			activity.joinButton.setText(R.string.group_event_join_title);
		}
		// State index 0 enables the button and sets the common background. Index 1 enables it only
		// for someone already in the event. Any other index disables it.
		if (activity.getStateIndex() == 0) {
			activity.joinButton.setEnabled(true);
			activity.joinButton.setBackgroundResource(R.drawable.button_common);
		} else if (activity.getStateIndex() == 1 && activity.event.isIs_in()) {
			activity.joinButton.setEnabled(true);
		} else {
			activity.joinButton.setEnabled(false);
		}

		// The options button is shown to managers and to people in the event, and hidden from
		// everyone else.
		if (!activity.isManager && !activity.event.isIs_in()) {
			activity.optionsButton.setVisibility(View.GONE);
		} else {
			activity.optionsButton.setVisibility(View.VISIBLE);
		}

		// The scroll is posted rather than run now, so it runs after the new comments are laid out
		// and a full scroll reaches their real end.
		activity.commentAdapter.setComments(activity.event.getComments());
		// scroll to top or bottom depending on scrollToTop
		activity.scrollView.post(new EventDetailScroller(this));
	}

	@Override
	public void handleFailure(String response) {
		loadingDialog.dismiss();
	}

}
