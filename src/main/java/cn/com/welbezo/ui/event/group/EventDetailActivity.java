/*
 * Shows one group event's details, pictures and comments, and lets a member join, quit or comment
 * and a manager edit or cancel the event. Every change goes through postAction, which always sends
 * activity_id and leaves the reload to GroupActionCallback through a lambda. The event field is
 * read by getStateIndex, joinEvent and the 1003 result branch but is not assigned in this class,
 * so those paths depend on a detail load having completed. Ids 2001 and 2002, set on the
 * confirmation builders, come back into a(int). Child screens report back through request codes
 * 1000 to 1004.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.e;
import a.a.a.a.a.f;
import a.a.a.a.a.q;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEvent;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.event.group.items.CommentAdapter;
import cn.com.welbezo.ui.widget.AdaptiveHeightListView;
import cn.com.welbezo.ui.widget.CommentPopupView;
import cn.com.welbezo.utils.DialogUtils;
import com.loopj.android.http.RequestParams;

public class EventDetailActivity extends BaseActivity implements e {

	/**
	 * -1 if the intent has no event_id. Every request sends this value as activity_id.
	 */
	private int eventId;
	private View detailLayout;
	
	ImageView optionsButton;
	ScrollView scrollView;
	TextView stateView;
	TextView titleView;
	TextView startTimeView;
	TextView endTimeView;
	TextView addressView;
	TextView contentView;
	TextView joinCountView;
	Button joinButton;
	
	LinearLayout picturesLayout;
	TextView pictureNoneText;
    /**
     * Exactly four slots, filled in order in setupViews.
     */
    ImageView [] photoViews;
    TextView commentNoneText;
    private AdaptiveHeightListView commentList;
	CommentAdapter commentAdapter;
	
	CommentPopupView commentPopupView;
	/**
	 * Created lazily on the first showCommentPopup call and reused after that. doComment dismisses
	 * it, so it relies on the popup having been shown at least once.
	 */
	private PopupWindow commentPopup;
	
	/**
	 * Read from the intent's is_manager extra. It decides whether showEventOptions offers edit and
	 * cancel or falls through to joinEvent.
	 */
	boolean isManager;
	GroupEvent event;
	
	private DialogFragment showCommentProgress(String message) {
		return f.a(this, getSupportFragmentManager()).a(false).b(false).a(
				R.string.group_event_comment_sending).d();
	}

	/** Sends the comment; the detail then reloads scrolled to the comments at the bottom. */
	final void doComment(String content) {
		// The popup is dismissed and its text cleared before sending, so the field is empty the
		// next time the popup opens.
		commentPopup.dismiss();
		commentPopupView.clearContent();
		postAction("group/commentactivity", "content", content, showCommentProgress(content), false);
	}

	/** Posts an event action with one extra parameter, then reloads and reports RESULT_OK. */
	private void postAction(String path, String key, Object value, DialogFragment dialog, final boolean scrollToTop) {
		RequestParams params = new RequestParams();
		params.put("activity_id", eventId);
		// A null key sends only activity_id, which is how the quit action posts.
		if (key != null) {
			params.put(key, value);
		}
		// The reload sits in a lambda, so it only starts when the callback invokes it after the
		// action request. scrollToTop is captured for that later call.
		ApiClient.post(path, params, new GroupActionCallback(this, dialog, RESULT_OK, () -> loadEventDetail(scrollToTop)));
	}
	
	/**
	 * scrollToTop is handed to the callback. Request code 1002 reloads with false, and every other
	 * reload uses true.
	 */
	void loadEventDetail(boolean scrollToTop) {
		// Each reload builds a fresh DialogFragment and passes it, with scrollToTop, to
		// EventDetailCallback.
		DialogFragment dialog = f.a(this, getSupportFragmentManager()).a(false).b(false).a(
				R.string.group_event_detail_loading).d();
        RequestParams params = new RequestParams();
        params.put("activity_id", eventId);
        ApiClient.get("group/activitydetailinfo", 
        		params, new EventDetailCallback(this, dialog, scrollToTop));
	}
	
	/**
	 * Posts only when the requested index differs from the current one. For example, cancelling
	 * (3) an event already at index 3 sends nothing.
	 */
	private void updateStateIfChanged(int newstate) {
		int state = getStateIndex();
		if (state != newstate) {
			postAction("group/activitystate", "state", newstate, f.a(this, getSupportFragmentManager()).a(false).b(false).a(
					R.string.group_event_state_changing).d(), true);
		}
	}
	
	private void setupViews() {
		detailLayout = findViewById(R.id.group_event_detail_layout);
		optionsButton = findViewById(R.id.group_event_detail_options);

		scrollView = findViewById(R.id.group_event_detail_scrollview);
		//info
		stateView = findViewById(R.id.group_event_detail_state);
		titleView = findViewById(R.id.group_event_detail_title);
		startTimeView = findViewById(R.id.group_event_detail_start_time);
		endTimeView = findViewById(R.id.group_event_detail_end_time);
		addressView = findViewById(R.id.group_event_detail_address);
		contentView = findViewById(R.id.group_event_detail_content);
		joinCountView = findViewById(R.id.group_event_detail_join_member_count);
		joinButton = findViewById(R.id.group_event_detail_join_button);
		//pictures and comments
		picturesLayout = findViewById(R.id.group_event_detail_pictures_layout);
		pictureNoneText =  findViewById(R.id.group_event_detail_picture_none_text);
		commentNoneText =  findViewById(R.id.group_event_detail_comment_none_text);
	    
	    // The four slots match the 4 that the request code 1003 branch compares the picture count
	    // with.
	    photoViews = new ImageView [4];
	    photoViews[0] = findViewById(R.id.group_event_detail_photo_1);
	    photoViews[1] = findViewById(R.id.group_event_detail_photo_2);
	    photoViews[2] = findViewById(R.id.group_event_detail_photo_3);
	    photoViews[3] = findViewById(R.id.group_event_detail_photo_4);
	        
	    commentList = findViewById(R.id.group_event_detail_comment_list);
	    commentAdapter = new CommentAdapter(this);
	    commentList.setAdapter(commentAdapter);
	    // Taps on comment rows go to EventDetailItemClickListener.
	    commentList.setOnItemClickListener(new EventDetailItemClickListener(this));
	        
	    // The popup content view is built once here. showCommentPopup wraps it in a PopupWindow on
	    // first use.
	    commentPopupView = new CommentPopupView(this);
	    // Runs last, so every view field is assigned before the first load starts. That first load
	    // scrolls to the top.
	    loadEventDetail(true);
	}
	
	private DialogFragment showQuitProgress() {
		return f.a(this, getSupportFragmentManager()).a(false).b(false).a(
				R.string.group_event_quiting).d();
	}
	
	final void showCommentPopup() {
		if (commentPopup == null) {
			View view = commentPopupView.getView();
			// Focusable and outside-touchable with a non-null background, so a touch outside the
			// popup dismisses it.
			commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			commentPopup.setFocusable(true);
			commentPopup.setOutsideTouchable(true);
			commentPopup.setBackgroundDrawable(new BitmapDrawable());
			
			// The popup requests the soft keyboard and resizes for it, so the send row stays above
			// the keyboard.
			commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			// The send listener is attached only once, because the same popup is reused on every
			// later show.
			view.findViewById(R.id.comment_send).setOnClickListener(new EventDetailActionListener(this));
		}
		// Shown at the bottom, anchored to detailLayout's window, each time this method is called.
		commentPopup.showAtLocation(detailLayout, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Maps the event's state text to 0–3 by exact match. Unmatched text returns 0, the same as the
	 * first state. updateStateIfChanged compares against these indices, and cancel requests index
	 * 3.
	 */
	final int getStateIndex() {
		int state = 0;
		if (event.getActivity_state().equals("报名中")) {
			state = 0;
		} else if (event.getActivity_state().equals("报名结束")) {
			state = 1;
		} else if (event.getActivity_state().equals("完成")) {
			state = 2;
		} else if (event.getActivity_state().equals("取消")) {
			state = 3;
		}
		return state;
	}
	
	/**
	 * Only ids 2001 and 2002 act. 2001 posts a quit with no extra parameter and scrolls to the top
	 * on reload; 2002 requests state 3. Any other id does nothing.
	 */
	@Override
	public void a(int id) {
 		if (id == 2001) {
 			postAction("group/quitactivity", null, null, showQuitProgress(), true);
 		} else if (id == 2002) {
 			updateStateIfChanged(3);
 		}
	}
 
 	@Override
 	public void b(int id) {
	}
 
 	@Override
 	public void c(int id) {
	}
	
	@Override
	protected void initViews() {
	}
	
	public void showEventOptions(View v) {
		if (isManager) {
			// Managers edit the event (1001) or cancel it (confirmed by 2002).
			View optionsView = LayoutInflater.from(this).inflate(R.layout.dialog_filter_two, null);
			final Dialog dialog = new Dialog(this, R.style.dialogStyle);
			dialog.setContentView(optionsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Button editButton = optionsView.findViewById(R.id.dialog_filter_two_button_1);
			editButton.setText(R.string.edit);
			editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					Intent intent = new Intent(EventDetailActivity.this, GroupEventModifyActivity.class);
					intent.putExtra("event_id", eventId);
					// A RESULT_OK under 1001 makes onActivityResult reload, scrolled to the top,
					// and pass RESULT_OK on to this screen's launcher.
					startActivityForResult(intent, 1001);
				}
			});
			Button cancelButton = optionsView.findViewById(R.id.dialog_filter_two_button_2);
			cancelButton.setText(R.string.group_event_cancel);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// The 2002 set here is the id that a(int) turns into a state change to index
					// 3.
					q.b(EventDetailActivity.this, getSupportFragmentManager())
						.a(R.string.group_event_cancel_dialog_title)
						.c(R.string.sure)
						.e(R.string.cancel)
						.d(2002).d();
				}
			});
			optionsView.findViewById(R.id.dialog_filter_two_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			DialogUtils.showBottomDialog(dialog, this);
		} else {
			// Participants get the quit confirmation.
			joinEvent(v);
		}
	}
	
	public void joinEvent(View v) {
		// Members already in get a quit confirmation with id 2001. Others open the join screen
		// with request code 1000. Nothing happens before the event has loaded.
		if (event == null) {
			return;
		}
		if (event.isIs_in()) {
			q.b(this, getSupportFragmentManager())
           	.a(R.string.group_event_quit_dialog_title)
           	.c(R.string.sure)
           	.e(R.string.cancel)
           	.d(2001).d();
		} else {
			Intent intent = new Intent(this, JoinEventActivity.class);
			intent.putExtra("event_id", eventId);
			startActivityForResult(intent, 1000);
		}
	}
	
	public void showCommentList(View v) {
		
	}
	
	public void showPictureList(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act. Codes 1000–1002 reload and also report RESULT_OK upward,
		// while 1003 and 1004 only reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
			case 1001:
				loadEventDetail(true);
				setResult(RESULT_OK);
				break;
			case 1002:
				loadEventDetail(false);
				setResult(RESULT_OK);
				break;
			case 1003:
				// A picture result reloads only while the loaded event has fewer than four
				// pictures: 3 pictures reloads, 4 does not. It reads event, so a detail load must
				// already have finished.
				if (event.getPictures().size() < 4) {
					loadEventDetail(true);
				}
				break;
			case 1004:
				loadEventDetail(true);
				break;
			}
		}
	}
	
	public void startGroupChat(View v) {
		// Uses 0 when the launching intent has no chat_unit_id.
		GroupDetailActivity.openGroupChat(this, getIntent().getIntExtra("chat_unit_id", 0));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_event_detail);
		eventId = getIntent().getIntExtra("event_id", -1);
		isManager = getIntent().getBooleanExtra("is_manager", false);
		setupViews();
	}
}
