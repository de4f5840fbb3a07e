/*
 * Shows one group's portrait, name and announcement plus two pagers, one for events and one for
 * members, and routes to the group's info, event list, member list, event detail and chat screens.
 * When the intent carries a group_id, initViews starts two requests: groupindex with a
 * DialogFragment and groupbriefinfo without one, each with a callback that receives this activity.
 * openEventDetail, showActivityList, showMemberList and startGroupChat read group, and the arrow
 * methods read the adapters. None of those fields is assigned in this class. Child results reload
 * the index, and result codes 2001 or 2002 close this screen with RESULT_OK.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.f;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.Group;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.ui.chat.ChatActivity;
import cn.com.welbezo.ui.event.group.items.EventPagerAdapter;
import cn.com.welbezo.ui.event.group.items.MemberPagerAdapter;
import com.loopj.android.http.RequestParams;

public class GroupDetailActivity extends BaseActivity {

	ImageView portraitView;
	TextView nameView;
	TextView announcementView;
	
	/**
	 * -1 when the intent has no group_id. initViews then skips the pagers and both requests.
	 */
	int groupId;
	Group group;
	
	TextView eventEmptyView;
	ViewPager eventPager;
	ViewPager memberPager;
	/**
	 * Not assigned in this class. viewRightEvent and viewRightMemberList read these adapters'
	 * counts.
	 */
	EventPagerAdapter eventAdapter;
	MemberPagerAdapter memberAdapter;
	/**
	 * Re-read from the pager before each arrow move, so swipes made between taps are taken into
	 * account.
	 */
	private int eventPage;
	private int memberPage;
	
	/**
	 * Starts false and is not changed in this class. It is passed on to the event detail and event
	 * list screens.
	 */
	boolean isManager = false;
	
	private void loadGroupIndex() {
		DialogFragment dialog = f.a(this, getSupportFragmentManager()).a(false).b(false).a(
				R.string.group_detail_loading).d();
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        ApiClient.get("group/groupindex", 
        		params, new GroupDetailCallback(this, dialog));
	}
	
	private void loadGroupBrief() {
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        ApiClient.get("group/groupbriefinfo", 
        		params, new GroupDetailActionsCallback(this));
	}
	
	public void openEventDetail(int id) {
		Intent intent = new Intent(this, EventDetailActivity.class);
        intent.putExtra("event_id", id);
        intent.putExtra("is_manager", isManager);
        intent.putExtra("chat_unit_id", group.getChat_unit_id());
        // RESULT_OK under 1001 reloads the group index.
        startActivityForResult(intent, 1001);
	}
	
	@Override
	protected void initViews() {
		nameView = findViewById(R.id.group_detail_name);
		portraitView = findViewById(R.id.group_detail_portrait);
		announcementView = findViewById(R.id.group_detail_announcement);
		// With no group id only the header views are found, the pager fields stay null, and
		// nothing loads.
		if (groupId != -1) {
			//viewpagers
			//events
			eventEmptyView = findViewById(R.id.group_event_list_empty_text);
	        eventPage = 0;
	        eventPager = findViewById(R.id.group_event_list_viewpager);
	        //members
	        memberPage = 0;
	        memberPager = findViewById(R.id.group_member_list_viewpager);
	        //load group index
	        loadGroupIndex();
	        loadGroupBrief();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code first. RESULT_OK reloads, while 2001 or 2002 from any child
		// closes this screen whatever the request code.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1000:
				loadGroupIndex();
				// Only the info screen's result (1000) is also reported upward as RESULT_OK.
				setResult(RESULT_OK);
				break;
			case 1001:
			case 1002:
			case 1003:
				loadGroupIndex();
				break;
			}
			break;
		case 2001:
		case 2002:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		groupId = getIntent().getIntExtra("group_id", -1);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void showActivityList(View v) {

		Intent intent = new Intent(this, GroupEventsActivity.class);
		intent.putExtra("is_manager", isManager);
		intent.putExtra("group_id", groupId);
		intent.putExtra("chat_unit_id", group.getChat_unit_id());
        startActivityForResult(intent, 1002);
	}
	
	public void showGroupInfo(View v) {
		Intent intent = new Intent(this, GroupInfoActivity.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("display_mode", 1);
		startActivityForResult(intent, 1000);
	}
	
	public void showMemberList(View v) {
		Intent intent = new Intent(this, GroupMemberActivity.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("group_name", group.getGroup_name());
		intent.putExtra("chat_unit_id", group.getChat_unit_id());
		startActivityForResult(intent, 1003);
	}
	
	public void startGroupChat(View v) {
		openGroupChat(this, group.getChat_unit_id());
	}

	/** Opens the group's chat (chat_unit_id is its chat group id). */
	static void openGroupChat(Activity activity, int chatUnitId) {
		Intent intent = new Intent(activity, ChatActivity.class);
		// The chat id is passed as a String, not an int.
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", String.valueOf(chatUnitId));
		activity.startActivity(intent);
	}
	
	public void viewLeftEvent(View v) {
		eventPage = eventPager.getCurrentItem();
		// Stops at page 0. For example, from page 2 a tap moves to page 1 with a smooth scroll.
		if (eventPage > 0) {
			eventPage--;
			eventPager.setCurrentItem(eventPage, true);
		}
	}
	
	public void viewLeftMemberList(View v) {
		memberPage = memberPager.getCurrentItem();
		if (memberPage > 0) {
			memberPage--;
			memberPager.setCurrentItem(memberPage, true);
		}
	}
	
	public void viewRightEvent(View v) {
		// Stops at the last page, as the member arrows do.
		eventPage = eventPager.getCurrentItem();
		// With a count of 3 the last index is 2, so a tap while on page 2 does nothing.
		if (eventPage < eventAdapter.getCount() - 1) {
			eventPage++;
			eventPager.setCurrentItem(eventPage, true);
		}
	}
	
	public void viewRightMemberList(View v) {
		memberPage = memberPager.getCurrentItem();
		// Same bound as the event arrows: with 2 pages, only a single move from 0 to 1 is
		// possible.
		if (memberPage < memberAdapter.getCount() - 1) {
			memberPage++;
			memberPager.setCurrentItem(memberPage, true);
		}
		
	}
}
