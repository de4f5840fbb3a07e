/*
 * Hosts two feed lists in a pager with a tab indicator: friends' feeds and brand feeds, both read
 * from feed/list. Each list pages with its own cursor, and the brand list can be narrowed by
 * brandId, picked in a bottom dialog built from the user's followed brands and car models.
 * Commenting runs from showCommentInput, which opens a reusable bottom popup, to sendComment,
 * which posts to feed/comment. Deleting keeps its target in fields from showDeleteDialog until
 * a(2003) posts feed/delete. onActivityResult drives a pick, crop and save chain for a background
 * picture, then uploads it.
 */
package cn.com.welbezo.ui.event.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.bean.feed.Feed;
import cn.com.welbezo.bean.feed.FeedComment;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.manager.UserSession;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.event.feed.views.CommentAdapter;
import cn.com.welbezo.ui.event.feed.views.FeedListAdapter;
import cn.com.welbezo.ui.event.feed.views.FeedPagerAdapter;
import cn.com.welbezo.ui.widget.CommentPopupView;
import cn.com.welbezo.ui.widget.RefreshListView;
import cn.com.welbezo.utils.BitmapUtils;
import cn.com.welbezo.utils.DialogUtils;
import cn.com.welbezo.utils.ImageUtils;

import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 信息流页面
 * 
 * 
 */
public class FeedsActivity extends BaseActivity implements
		a.a.a.a.a.e {

	/**
	 * Holds the image as it moves through pick, crop and save in onActivityResult; the camera case
	 * crops this file as it stands, so it must already name the photo taken.
	 */
	File photoFile;
	FeedPagerAdapter adapter;

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private View contentView;
	/**
	 * Created on the first showCommentInput and reused after that; sendComment dismisses it, so
	 * sendComment assumes showCommentInput has run.
	 */
	private PopupWindow commentPopup;
	/**
	 * One input view shared by every comment popup; showCommentInput replaces its listeners on
	 * each call so they target the latest feed.
	 */
	CommentPopupView commentInputView;
	/**
	 * -1 means no brand filter; the filter listeners set it before reloading the brand list.
	 */
	int brandId = -1;

	/**
	 * 发出评论，回复某个人时带上被回复的用户
	 */
	final void sendComment(long feedId, User replyFrom, Feed feed,
			CommentAdapter commentAdapter) {
		// The text is read before the box is cleared; clearing first would post an empty comment.
		commentPopup.dismiss();
		String comment = commentInputView.getContent();
		commentInputView.clearContent();
		// The local FeedComment mirrors what is posted and goes to CommentSubmitCallback with the
		// adapter and feed.
		FeedComment item = new FeedComment();
		item.setFromuser(UserSession.getInstance().getUser());
		if (replyFrom != null) {
			item.setReplyuser(replyFrom);
		}
		item.setContent(comment);

		RequestParams params = new RequestParams();
		params.put("feed_id", feedId);
		params.put("content", comment);
		// reply_unit_id is sent only for replies; the same null check decides whether the local
		// item gets a reply user.
		if (replyFrom != null) {
			params.put("reply_unit_id", replyFrom.getId());
		}
		ApiClient.post("feed/comment", params,
				new CommentSubmitCallback(this, item, commentAdapter, feed));
	}

	/**
	 * Tag 2003 matches the value showDeleteDialog passes to its dialog builder; any other tag is
	 * ignored.
	 */
	@Override
	public void a(int tag) {
		switch (tag) {
		case 2003:
			RequestParams params = new RequestParams();
			// Uses the feedId stored by the last showDeleteDialog call, not a parameter.
			params.put("feed_id", feedId);
			ApiClient.post("feed/delete", params, new DeleteFeedCallback(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Set by showDeleteDialog and read when tag 2003 arrives; position and feedListAdapter sit
	 * beside it, package-visible, and DeleteFeedCallback receives this activity.
	 */
	private long feedId;
	int position;
	FeedListAdapter feedListAdapter;

	public void showDeleteDialog(long feedId, int position,
			FeedListAdapter feedListAdapter) {
		// a(int) gets only a tag, so the target is stored before the builder chain runs; a second
		// call before an answer replaces it.
		this.feedId = feedId;
		this.position = position;
		this.feedListAdapter = feedListAdapter;
		((a.a.a.a.a.u) a.a.a.a.a.q.b(this, getSupportFragmentManager())
				.a(R.string.hint).b(R.string.feed_delete_hint)
				.d(2003)).c(R.string.confirm).e(R.string.cancel).d();
	}

	public void showCommentInput(long feedId, User replyFrom, Feed feed,
			CommentAdapter commentAdapter) {
		View view = commentInputView.getView();
		// Built once; later calls reuse the same window and only rewire listeners.
		if (commentPopup == null) {
			commentPopup = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			commentPopup.setFocusable(true);
			commentPopup.setOutsideTouchable(true);
			// On PopupWindow a non-null background is what lets setOutsideTouchable and the back
			// key dismiss the popup.
			commentPopup.setBackgroundDrawable(new BitmapDrawable());
			// The popup asks for the soft keyboard and resizes to stay above it.
			commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			commentPopup
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		// Editor action, key press and the send button each get a listener carrying this call's
		// feed and reply target, replacing those set by earlier calls.
		commentInputView.getEditText().setOnEditorActionListener(
				new CommentEditorActionListener(this, feedId, replyFrom, feed,
						commentAdapter));
		commentInputView.getEditText().setOnKeyListener(
				new CommentKeyListener(this, feedId, replyFrom, feed,
						commentAdapter));
		view.findViewById(R.id.comment_send).setOnClickListener(
				new CommentClickListener(this, feedId, replyFrom, feed,
						commentAdapter));
		commentPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		// ScrollToEndRunnable is posted 500 ms after the popup is shown.
		new Handler().postDelayed(new ScrollToEndRunnable(this), 500);
	}

	/**
	 * Paging cursors for the two lists; -1 means none is known, so no cursor parameter is sent.
	 */
	int friendsCursor;
	int publicCursor;

	/**
	 * refresh true leaves out the cursor and asks for the first page. refresh false sends friendsCursor
	 * once a response has set it; after More 1 with cursor 40, the next call sends cursor 40.
	 */
	public void loadFriendsFeeds(final boolean refresh, final RefreshListView listView) {
		RequestParams params = new RequestParams();
		if (!refresh && friendsCursor != -1) {
			params.put("cursor", friendsCursor);
		}
		// listView may be null, as in refreshFeeds; it is only passed on to the callback.
		ApiClient.get("feed/list", params, new FriendsFeedListCallback(this, refresh,
				listView));
	}

	public void loadBrandFeeds(final boolean refresh,
			final RefreshListView listView) {
		RequestParams params = new RequestParams();
		// model_flag 1 and the optional brand_id are what separate this request from loadFriendsFeeds.
		// Paging here uses publicCursor.
		params.put("model_flag", 1);
		if (!refresh && publicCursor != -1) {
			params.put("cursor", publicCursor);
		}
		// brand_id is sent only when a filter is set; -1, the start value and what
		// AllBrandsClickListener sets, omits it.
		if (brandId != -1) {
			params.put("brand_id", brandId);
		}
		ApiClient.get("feed/list", params, new PublicFeedListCallback(this, refresh,
				listView));
	}

	/**
	 * Required by the interface; no tag needs handling here.
	 */
	@Override
	public void b(int tag) {
	}

	/**
	 * Required by the interface; no tag needs handling here.
	 */
	@Override
	public void c(int tag) {
	}

	@Override
	protected void initViews() {
		contentView = findViewById(R.id.feeds_content);
		viewPager = findViewById(R.id.feeds_viewpager);
		tabIndicator = findViewById(R.id.feeds_indicator);

		adapter = new FeedPagerAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(adapter);
		// TabPageIndicator needs the pager to have an adapter already, so this must follow
		// setAdapter.
		tabIndicator.setViewPager(viewPager);

		// Created once so every showCommentInput call can reuse it.
		commentInputView = new CommentPopupView(this);

		// 初始化参数
		publicCursor = -1;
		friendsCursor = -1;
		// Both cursors are -1 here, so the first requests carry no cursor. Posted, so that the
		// pages (and their lists, which the replies fill) exist before the replies arrive.
		new Handler().post(new FeedsRefreshRunnable(this));
	}

	public void refreshFeeds() {
		// Both lists reload with refresh true, so neither request sends a cursor.
		loadFriendsFeeds(true, null);
		// The two requests are independent; neither waits for the other.
		loadBrandFeeds(true, null);
	}

	public void showBrandFilterDialog() {
		User user = UserSession.getInstance().getUser();
		List<CarType> brands = new ArrayList<>();
		// Followed brands come first, then the user's car models when auth is 1 and that list
		// exists; getBrand_follow() must return a list.
		brands.addAll(user.getBrand_follow());
		if (user.getAuth() == 1 && user.getCar_model() != null)
			brands.addAll(user.getCar_model());
		// 我关注的过滤
		Set<String> names = new HashSet<>();
		// Keeps the first entry of each name. After remove(i), i-- makes the loop check index i
		// again, which now holds the next item; for [A, B, A, C], A at index 2 is removed, i
		// returns to 2 and finds C, leaving [A, B, C].
		for (int i = 0; i < brands.size(); i++) {
			// 如果set中已存在相同的名字，从list中删除
			if (!names.add(brands.get(i).getName())) {
				brands.remove(i);
				i--;
			}
		}
		// Only the first three entries get a button, as in NewFeedActivity. With none, nothing is
		// shown.
		if (brands.size() > 3)
			brands = brands.subList(0, 3);
		// Each size picks a layout with one more button than brands; the first button always reads
		// all public feeds and each other button carries one brand.
		if (brands.size() == 1) {
			CarType o = brands.get(0);
			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.dialog_filter_two, null);
			final Dialog dialog = new Dialog(this, R.style.dialogStyle);
			dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Button button1 = (Button) dialogView
					.findViewById(R.id.dialog_filter_two_button_1);
			button1.setText(R.string.feed_all_public);
			// This case wires DismissAndRefreshListener to the all-public button, where the
			// two-brand case uses AllBrandsClickListener and the three-brand case
			// ClearBrandFilterListener.
			button1.setOnClickListener(new DismissAndRefreshListener(this,
					dialog));

			Button button2 = (Button) dialogView
					.findViewById(R.id.dialog_filter_two_button_2);
			button2.setText(o.getName());
			button2.setOnClickListener(new SingleBrandFilterListener(this,
					dialog, o));

			dialogView.findViewById(R.id.dialog_filter_two_cancel)
					.setOnClickListener(new DismissClickListener(this, dialog));

			DialogUtils.showBottomDialog(dialog, this);
		} else if (brands.size() == 2) {
			CarType o1 = brands.get(0);
			CarType o2 = brands.get(1);
			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.dialog_filter_three, null);
			final Dialog dialog = new Dialog(this, R.style.dialogStyle);
			dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Button button1 = (Button) dialogView
					.findViewById(R.id.dialog_filter_three_button_1);
			button1.setText(R.string.feed_all_public);
			button1.setOnClickListener(new AllBrandsClickListener(this, dialog));

			Button button2 = (Button) dialogView
					.findViewById(R.id.dialog_filter_three_button_2);
			button2.setText(o1.getName());
			// Buttons follow list order, so the first name kept by the dedup gets the first brand
			// button.
			button2.setOnClickListener(new FirstBrandFilterListener(this,
					dialog, o1));

			Button button3 = (Button) dialogView
					.findViewById(R.id.dialog_filter_three_button_3);
			button3.setText(o2.getName());
			button3.setOnClickListener(new SecondBrandFilterListener(this,
					dialog, o2));

			dialogView.findViewById(R.id.dialog_filter_three_cancel)
					.setOnClickListener(new DismissDialogListener(this, dialog));

			DialogUtils.showBottomDialog(dialog, this);
		} else if (brands.size() == 3) {
			CarType o1 = brands.get(0);
			CarType o2 = brands.get(1);
			CarType o3 = brands.get(2);
			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.dialog_filter_four, null);
			final Dialog dialog = new Dialog(this, R.style.dialogStyle);
			dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Button button1 = (Button) dialogView
					.findViewById(R.id.dialog_filter_four_button_1);
			button1.setText(R.string.feed_all_public);
			button1.setOnClickListener(new ClearBrandFilterListener(this,
					dialog));

			Button button2 = (Button) dialogView
					.findViewById(R.id.dialog_filter_four_button_2);
			button2.setText(o1.getName());
			button2.setOnClickListener(new CarTypeFilterListener(this, dialog,
					o1));

			Button button3 = (Button) dialogView
					.findViewById(R.id.dialog_filter_four_button_3);
			button3.setText(o2.getName());
			button3.setOnClickListener(new CarTypeFilterAltListener(this,
					dialog, o2));

			Button button4 = (Button) dialogView
					.findViewById(R.id.dialog_filter_four_button_4);
			button4.setText(o3.getName());
			button4.setOnClickListener(new CarTypeFilterSecondListener(this,
					dialog, o3));

			dialogView.findViewById(R.id.dialog_filter_four_cancel)
					.setOnClickListener(new CancelDialogListener(this, dialog));

			DialogUtils.showBottomDialog(dialog, this);
		}
	}

	/**
	 * 显示修改个人中心的头像对话框
	 */
	public void showAvatarDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_profile_avatar, null);
		final Dialog dialog = new Dialog(this, R.style.dialogStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Each listener gets this activity and the dialog it belongs to.
		view.findViewById(R.id.dialog_button_photo).setOnClickListener(
				new PickImageListener(this, dialog));

		view.findViewById(R.id.dialog_button_camera).setOnClickListener(
				new TakePhotoListener(this, dialog));

		view.findViewById(R.id.dialog_avatar_cancel).setOnClickListener(
				new CloseDialogListener(this, dialog));

		DialogUtils.showBottomDialog(dialog, this);
	}

	public void newFeed(View view) {
		Intent intent = new Intent(this, NewFeedActivity.class);
		// No case in onActivityResult handles 1018, so a RESULT_OK return falls to the default
		// branch and reposts FeedsRefreshRunnable, as initViews does.
		startActivityForResult(intent, 1018);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are dropped at every step, a cancelled crop included; photoFile then
		// keeps its last value.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case 1002:
			// 选择相册图片
			photoFile = new File(ImageUtils.getFilePath(data.getData(), this));
			// The crop is started with request code 1003, and its return value replaces photoFile,
			// so case 1003 reads the cropped file.
			photoFile = ImageUtils.cropImageToFile(this, photoFile, 1003);
			break;
		case 1001:
			// 拍照
			photoFile = ImageUtils.cropImageToFile(this, photoFile, 1003);
			break;
		case 1003:
			// 裁切完成，保存文件
			photoFile = ImageUtils.saveBitmap(BitmapUtils.compressBitmap(
					BitmapUtils.decodeSampledBitmap(photoFile.getAbsolutePath(),
							480, 800), 100));
			android.support.v4.app.DialogFragment uploadAlertDialog = ((a.a.a.a.a.g) ((a.a.a.a.a.g) ((a.a.a.a.a.g) a.a.a.a.a.f
					.a(this, getSupportFragmentManager()).a(true)).b(false))
					.a(R.string.background_uploading).d(2000)).d();
			// No extra parameters are sent; the file goes to account/updatebackground under the
			// field name filename.
			RequestParams params = new RequestParams();
			GroupAvatarLoader.getInstance().uploadFile(
					"account/updatebackground", params, "filename", photoFile,
					this, uploadAlertDialog, R.string.background_upload_failed,
					new BackgroundUploadCallback(this, uploadAlertDialog));
			break;
		// Any other request code with RESULT_OK, such as 1018 from newFeed, reposts
		// FeedsRefreshRunnable.
		default:
			new Handler().post(new FeedsRefreshRunnable(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feeds);
		// initViews finds every view by id, so the layout must be set first.
		initViews();
	}
}
