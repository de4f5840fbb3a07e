/*
 * Shows a group's summary. Depending on the viewer's display mode it offers either an apply button
 * or an options button that opens a bottom sheet of actions. The mode and group id come from the
 * intent; initViews sets button visibility and then requests the brief info, passing this activity
 * and the dialog to the load callback. The sheet leads to quitting or dissolving the group through
 * leaveGroup, or to the member and edit screens, which report back with 1001 and 1002 so the info
 * reloads. Applying opens an input dialog with request code 1000, which a(int) answers.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.e;
import a.a.a.a.a.f;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;
import cn.com.welbezo.ui.widget.InputDialogBuilder;
import cn.com.welbezo.ui.widget.InputDialogFragment;
import cn.com.welbezo.utils.DialogUtils;
import com.loopj.android.http.RequestParams;

public class GroupInfoActivity extends BaseActivity implements e {

	/**
	 * 0:OTHER_MODE,班组以外用户，可以申请加入此班组
	 * 
	 * 1:MEMBER_MODE，普通成员视角，看到的班组详情里的【三点】按钮，只有【退出班组】一个选项
	 * 
	 * 2:MANAGER_MODE，管理员视角，看到的班组详情里的【三点】按钮，有【编辑资料】、【退出班组】
	 * 
	 * 3:OWNER_MODE,班组长视角，看到的班组详情里的【三点】按钮，有【编辑资料】、【解散班组】、【转让班组】
	 */

	int displayMode;

	/**
	 * -1 when the intent carries no "group_id".
	 */
	int groupId;
	/**
	 * Package-private so other classes in this package can reach it; showOwnerProfile treats null
	 * as not yet available.
	 */
	Group group;

	ImageView portraitImage;
	ImageView ownerPortraitImage;
	TextView titleText;
	TextView briefText;
	TextView announcementText;
	TextView createDateText;
	TextView ownerText;
	TextView memberCountText;
	private ImageButton optionsButton;
	private Button applyButton;

	/**
	 * Kept so that a(int) can read the entered code after the dialog's button is pressed.
	 */
	private DialogFragment applyDialog;

	private void loadGroupInfo() {
		DialogFragment dialog = f.a(this, getSupportFragmentManager()).a(false).b(false)
				.a(R.string.group_detail_loading).d();
		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		ApiClient.get("group/groupbriefinfo", params,
				new GroupInfoLoadCallback(this, dialog));
	}

	/**
	 * Only mode 0 shows the apply button. Every other value shows the options button, including an
	 * unknown one such as 4, for which showOptions then does nothing.
	 */
	final void updateOptionsVisibility() {
		if (displayMode == 0) {
			optionsButton.setVisibility(View.GONE);
			applyButton.setVisibility(View.VISIBLE);
		} else {
			optionsButton.setVisibility(View.VISIBLE);
			applyButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews() {
		optionsButton = findViewById(R.id.group_info_options);
		portraitImage = findViewById(R.id.group_info_portrait);
		ownerPortraitImage = findViewById(R.id.group_info_owner_portrait);
		titleText = findViewById(R.id.group_info_title);
		briefText = findViewById(R.id.group_info_brief);
		announcementText = findViewById(R.id.group_info_announcement);
		createDateText = findViewById(R.id.group_info_create_date);
		ownerText = findViewById(R.id.group_info_owner);
		memberCountText = findViewById(R.id.group_info_member_count);
		applyButton = findViewById(R.id.group_apply);

		// Visibility depends only on the mode from the intent, so it is set before the info
		// request and the right button shows while loading.
		updateOptionsVisibility();
		loadGroupInfo();
	}

	public void groupApply(View view) {
		// The request code 1000 set here is the value a(int) checks before sending the
		// application.
		applyDialog = ((InputDialogBuilder) InputDialogFragment
				.createBuilder(this, getSupportFragmentManager())
				.setTitle(R.string.group_enter_code)
				.setPositiveButtonText(R.string.sure)
				.setNegativeButtonText(R.string.cancel).setRequestCode(1000))
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 1001 comes back from the member screen and 1002 from the edit screen. Both reload
			// the info and pass RESULT_OK on to this screen's caller.
			case 1001:
			case 1002:
				loadGroupInfo();
				setResult(RESULT_OK);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_info);

		// A missing extra gives 0, so the screen falls back to the apply view.
		displayMode = getIntent().getIntExtra("display_mode", 0);
		groupId = getIntent().getIntExtra("group_id", -1);

		initViews();
	}

	/**
	 * Each mode inflates a sheet with a matching number of buttons. Mode 1 gets one button (quit),
	 * mode 2 gets two (quit and edit), and mode 3 gets three (transfer, dissolve and edit). Mode 0
	 * and any other value show nothing. Every button dismisses the sheet before acting.
	 */
	public void showOptions(View view) {
		switch (displayMode) {
		case 1:
			View optionsView = LayoutInflater.from(this).inflate(
					R.layout.dialog_filter_one, null);
			final Dialog dialog = new Dialog(this, R.style.dialogStyle);
			dialog.setContentView(optionsView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Button quitButton = (Button) optionsView
					.findViewById(R.id.dialog_filter_one_button);
			quitButton.setText(R.string.group_quit);
			quitButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Members and managers quit with result code 2001.
					leaveGroup("group/quitgroup", 2001);
				}
			});

			optionsView.findViewById(R.id.dialog_filter_one_cancel)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			DialogUtils.showBottomDialog(dialog, this);
			break;

		case 2:
			View optionsView2 = LayoutInflater.from(this).inflate(
					R.layout.dialog_filter_two, null);
			final Dialog dialog2 = new Dialog(this, R.style.dialogStyle);
			dialog2.setContentView(optionsView2, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Button quitButton2 = (Button) optionsView2
					.findViewById(R.id.dialog_filter_two_button_1);
			quitButton2.setText(R.string.group_quit);
			quitButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog2.dismiss();
					leaveGroup("group/quitgroup", 2001);
				}
			});
			Button editButton = (Button) optionsView2
					.findViewById(R.id.dialog_filter_two_button_2);
			editButton.setText(R.string.edit);
			editButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog2.dismiss();
					Intent intent = new Intent(GroupInfoActivity.this,
							GroupInfoModifyActivity.class);
					intent.putExtra("group_id", groupId);
					// The edit screen reports back under 1002, which onActivityResult uses to
					// reload.
					startActivityForResult(intent, 1002);
				}
			});

			optionsView2.findViewById(R.id.dialog_filter_two_cancel)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog2.dismiss();
						}
					});

			DialogUtils.showBottomDialog(dialog2, this);
			break;

		case 3:
			View optionsView3 = LayoutInflater.from(this).inflate(
					R.layout.dialog_filter_three, null);
			final Dialog dialog3 = new Dialog(this, R.style.dialogStyle);
			dialog3.setContentView(optionsView3, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Button transformButton = (Button) optionsView3
					.findViewById(R.id.dialog_filter_three_button_1);
			transformButton.setText(R.string.group_transform);
			transformButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog3.dismiss();
					// The new owner is picked among the managers on the member screen.
					Intent intent = new Intent(GroupInfoActivity.this,
							GroupMemberActivity.class);
					intent.putExtra("group_id", groupId);
					// The member screen reads is_edit into its startInEditMode flag; its result
					// comes back under 1001.
					intent.putExtra("is_edit", true);
					startActivityForResult(intent, 1001);
				}
			});
			Button dismissButton = (Button) optionsView3
					.findViewById(R.id.dialog_filter_three_button_2);
			dismissButton.setText(R.string.group_dismiss);
			dismissButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog3.dismiss();
					// Only the owner sheet offers dissolving, with result code 2002.
					leaveGroup("group/dismissgroup", 2002);
				}
			});

			Button editButton2 = (Button) optionsView3
					.findViewById(R.id.dialog_filter_three_button_3);
			editButton2.setText(R.string.edit);
			editButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog3.dismiss();
					Intent intent = new Intent(GroupInfoActivity.this,
							GroupInfoModifyActivity.class);
					intent.putExtra("group_id", groupId);
					startActivityForResult(intent, 1002);
				}
			});

			optionsView3.findViewById(R.id.dialog_filter_three_cancel)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog3.dismiss();
						}
					});

			DialogUtils.showBottomDialog(dialog3, this);
			break;
		}
	}

	public void showOwnerProfile(View view) {
		// With no loaded group there is no owner to open, so the tap is ignored.
		if (group == null) {
			return;
		}
		Intent intent = new Intent(this, UserDetailsActivity.class);
		// The id is passed as a Long, matching the long extra GroupMemberActivity.openUserDetails
		// puts under "id".
		intent.putExtra("id", Long.valueOf(group.getOwner().getUser_id()));
		startActivity(intent);
	}

	/** Quits (2001) or dissolves (2002) the group; the screen closes with that result code. */
	private void leaveGroup(String path, int resultCode) {
		DialogFragment dialog = f.a(this, getSupportFragmentManager()).a(false).b(false)
				.a(R.string.loading).d();
		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		ApiClient.post(path, params, new GroupActionCallback(this, dialog, resultCode, null));
	}

	@Override
	public void a(int which) {
		// 1000: the enter code dialog's positive button sends the code, then the info reloads.
		if (which == 1000) {
			// Runs only for request code 1000, the code given to the enter-code dialog in
			// groupApply.
			DialogFragment dialog = f.a(this, getSupportFragmentManager()).a(false).b(false)
					.a(R.string.group_applying).d();
			RequestParams params = new RequestParams();
			params.put("group_id", groupId);
			// The cast is needed because the field is declared as DialogFragment; this assumes
			// groupApply has run, since applyDialog is only set there.
			params.put("enter_code", ((InputDialogFragment) applyDialog).getInputText());
			// this::loadGroupInfo is handed to the callback as its follow-up action.
			ApiClient.post("group/applygroup", params, new GroupActionCallback(this, dialog, RESULT_OK, this::loadGroupInfo));
		}
	}

	@Override
	public void b(int which) {

	}

	@Override
	public void c(int which) {

	}
}
