/*
 * Lists a group's owner, managers and ordinary members in three lists, each with its own adapter
 * and click listener. In edit mode the owner or a manager can act on checked members. initViews
 * builds the lists and adapters, then loadMembers clears them and requests the member list,
 * passing this activity and the dialog to the load callback. Every admin action posts through
 * postMembers or a direct post with loadMembers as the follow-up, so the lists are rebuilt from
 * the server's answer. The isOwner and isManager flags decide which buttons updateButtonStates
 * enables.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.f;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupMember;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.chat.GroupPickContactsActivity;
import cn.com.welbezo.ui.contacts.UserDetailsActivity;
import cn.com.welbezo.ui.event.group.items.GroupMemberAdapter;
import cn.com.welbezo.ui.widget.AdaptiveHeightListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity {

	static final String TAG = GroupMemberActivity.class.getSimpleName();

	/**
	 * The three role flags are reset to false in initViews before the member list is requested.
	 */
	boolean isOwner;
	boolean isManager;
	boolean isNormalMember;
	boolean editMode;

	/**
	 * Set only when the intent's "is_edit" extra is true; nothing in this class clears it.
	 */
	boolean startInEditMode;

	private int groupId;
	private String groupName;

	List<GroupMember> ownerMembers;
	List<GroupMember> managerMembers;
	List<GroupMember> normalMembers;

	private AdaptiveHeightListView ownerListView;
	private AdaptiveHeightListView managerListView;
	private AdaptiveHeightListView memberListView;

	GroupMemberAdapter ownerAdapter;
	GroupMemberAdapter managerAdapter;
	GroupMemberAdapter memberAdapter;

	private ImageView editIcon;

	TextView titleText;
	TextView managerText;
	TextView memberText;

	private LinearLayout chatLayout;
	private LinearLayout editLayout;
	private Button makeManagerButton;
	private Button transformButton;
	private Button kickoutButton;

	private AdapterView.OnItemClickListener managerItemClickListener = new GroupMemberAdminClickListener(
			this);

	private AdapterView.OnItemClickListener memberItemClickListener = new GroupMemberNormalClickListener(
			this);

	private AdapterView.OnItemClickListener ownerItemClickListener = new GroupOwnerClickListener(
			this);

	/**
	 * The int is widened to a long so that "id" carries a long, the same as the Long
	 * GroupInfoActivity puts there.
	 */
	void openUserDetails(int userId) {
		Intent intent = new Intent(this, UserDetailsActivity.class);
		intent.putExtra("id", Long.parseLong(String.valueOf(userId)));
		startActivity(intent);
	}

	private void updateButtonState(Button button) {
		// An enabled button is drawn at full opacity and a disabled one at half.
		button.setAlpha(button.isEnabled() ? 1f : 0.5f);
	}

	/** Sends an admin action for the given users; on success the lists reload. */
	private void postMembers(String path, Object members, DialogFragment dialog) {
		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		params.put("members", members);
		ApiClient.post(path, params, new GroupActionCallback(this, dialog, RESULT_OK, this::loadMembers));
	}

	private void loadMembers() {
		// Checked selections and all three lists are emptied before the request. As a result,
		// nothing checked survives a reload after an action. The adapters must already exist,
		// which is why initViews creates them first.
		managerAdapter.clearSelection();
		memberAdapter.clearSelection();
		ownerMembers.clear();
		managerMembers.clear();
		normalMembers.clear();

		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(true).b(false).a(R.string.group_member_loading).d();
		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		ApiClient.get("group/groupmemberlist", params,
				new GroupMembersLoadCallback(this, dialog));
	}

	/**
	 * Owner, one manager checked and no members: kickout and the demote text are enabled, and
	 * transfer is enabled. Owner, two managers checked: transfer is disabled. Owner, managers and
	 * members checked together: only kickout is enabled. Owner, members only: the promote text and
	 * kickout are enabled. A manager can only kick out ordinary members. With no role set, only
	 * the alpha is refreshed.
	 */
	final void updateButtonStates() {
		if (isOwner) {
			if (managerAdapter.getSelectedMembers().size() > 0) {
				kickoutButton.setEnabled(true);
				if (memberAdapter.getSelectedMembers().size() > 0) {
					makeManagerButton.setEnabled(false);
					transformButton.setEnabled(false);
				} else {
					makeManagerButton.setText(R.string.group_member_make_member);
					makeManagerButton.setEnabled(true);
					if (managerAdapter.getSelectedMembers().size() == 1) {
						transformButton.setEnabled(true);
					} else {
						transformButton.setEnabled(false);
					}
				}
			} else {
				transformButton.setEnabled(false);
				if (memberAdapter.getSelectedMembers().size() > 0) {
					makeManagerButton
							.setText(R.string.group_member_make_manager);
					makeManagerButton.setEnabled(true);
					kickoutButton.setEnabled(true);
				} else {
					makeManagerButton.setEnabled(false);
					kickoutButton.setEnabled(false);
				}
			}
		} else if (isManager) {
			makeManagerButton.setEnabled(false);
			transformButton.setEnabled(false);
			if (memberAdapter.getSelectedMembers().size() > 0) {
				kickoutButton.setEnabled(true);
			} else {
				kickoutButton.setEnabled(false);
			}
		}
		updateButtonState(makeManagerButton);
		updateButtonState(transformButton);
		updateButtonState(kickoutButton);
	}

	private DialogFragment showAddingProgress() {
		return f.a(this, getSupportFragmentManager())
				.a(false).b(false).a(R.string.group_member_adding).d();
	}

	public void addGroupMember(View view) {
		Intent intent = new Intent(this, GroupPickContactsActivity.class);
		intent.putExtra("select_user", true);
		startActivityForResult(intent, 1000);
	}

	public void groupMemberKickout(View view) {
		// Checked managers come first, followed by checked members, all sent as one id list.
		List<Integer> ids = managerAdapter.getSelectedMembers();
		ids.addAll(memberAdapter.getSelectedMembers());
		postMembers("group/kickmember", ids, f.a(this, getSupportFragmentManager())
				.a(false).b(false).a(R.string.group_member_kicking_out).d());
	}

	public void groupMemberMakeManager(View view) {
		if (memberAdapter.getSelectedMembers().size() > 0) {
			// At most four managers: with 3 managers, checking 2 members gives 5 > 4 and returns
			// silently, while checking 1 gives 4 and proceeds.
			if (managerMembers.size() + memberAdapter.getSelectedMembers().size() > 4) {
				return;
			}
		} else if (managerAdapter.getSelectedMembers().size() > 0) {
		}

		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(false).b(false).a(R.string.group_member_changing_admin)
				.d();
		// Members are promoted; with only managers selected, they are made members again.
		if (memberAdapter.getSelectedMembers().size() > 0) {
			postMembers("group/setmanager", memberAdapter.getSelectedMembers(), dialog);
		} else {
			postMembers("group/setmember", managerAdapter.getSelectedMembers(), dialog);
		}
	}

	public void groupMemberStartChat(View view) {
		GroupDetailActivity.openGroupChat(this, getIntent().getIntExtra("chat_unit_id", 0));
	}

	public void groupMemberTransform(View view) {

		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(false).b(false).a(R.string.group_member_transfering).d();
		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		// Takes the first checked manager. updateButtonStates only enables this button when
		// exactly one manager and no members are checked.
		params.put("user_id", managerAdapter.getSelectedMembers().get(0));
		ApiClient.post("group/transfergroup", params, new GroupActionCallback(this, dialog, RESULT_OK, this::loadMembers));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				// The picker's "members" String[] is posted as is; this relies on data being
				// non-null.
				postMembers("group/addmember", data.getStringArrayExtra("members"), showAddingProgress());
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member);

		groupName = getIntent().getStringExtra("group_name");
		initViews();
	}

	/**
	 * Toggles between the chat view and the edit view. Members always become checkable. Managers
	 * become checkable only for the owner, which matches updateButtonStates letting a manager act
	 * on ordinary members alone. Button states are refreshed on entering edit mode; leaving it
	 * does not clear selections.
	 */
	public void editGroup(View view) {
		if (!editMode) {
			editMode = true;
			titleText.setVisibility(View.GONE);
			editIcon.setVisibility(View.VISIBLE);
			chatLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);

			if (isOwner) {
				managerAdapter.setCheckMode(1);
			}
			memberAdapter.setCheckMode(1);

			updateButtonStates();
		} else {
			editMode = false;
			titleText.setVisibility(View.VISIBLE);
			editIcon.setVisibility(View.GONE);
			chatLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);

			if (isOwner) {
				managerAdapter.setCheckMode(0);
			}
			memberAdapter.setCheckMode(0);
		}
	}

	@Override
	protected void initViews() {
		ownerListView = findViewById(R.id.group_owner_list);
		managerListView = findViewById(R.id.group_manager_list);
		memberListView = findViewById(R.id.group_member_list);
		titleText = findViewById(R.id.group_member_title_text);
		editIcon = findViewById(R.id.group_member_edit_icon);
		managerText = findViewById(R.id.group_manager_text);
		memberText = findViewById(R.id.group_member_text);
		chatLayout = findViewById(R.id.group_member_chat_layout);
		editLayout = findViewById(R.id.group_member_edit_layout);
		makeManagerButton = findViewById(R.id.group_member_make_manager);
		transformButton = findViewById(R.id.group_member_transform);
		kickoutButton = findViewById(R.id.group_member_kickout);

		// The lists and adapters are created before loadMembers, which clears them on every call.
		ownerMembers = new ArrayList<GroupMember>();
		managerMembers = new ArrayList<GroupMember>();
		normalMembers = new ArrayList<GroupMember>();

		ownerAdapter = new GroupMemberAdapter(this);
		managerAdapter = new GroupMemberAdapter(this);
		memberAdapter = new GroupMemberAdapter(this);

		ownerListView.setAdapter(ownerAdapter);
		managerListView.setAdapter(managerAdapter);
		memberListView.setAdapter(memberAdapter);

		ownerListView.setOnItemClickListener(ownerItemClickListener);
		managerListView.setOnItemClickListener(managerItemClickListener);
		memberListView.setOnItemClickListener(memberItemClickListener);

		groupId = getIntent().getIntExtra("group_id", -1);

		editMode = false;
		// A missing or false extra leaves startInEditMode at its default.
		if (getIntent().getBooleanExtra("is_edit", false)) {
			startInEditMode = true;
		}

		isNormalMember = false;
		isManager = false;
		isOwner = false;

		// The load comes last, after the group id and role flags are in place.
		loadMembers();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
