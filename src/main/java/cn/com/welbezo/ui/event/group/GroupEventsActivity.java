/*
 * Shows a group's events in two tabs, driven by EventTabsAdapter and a TabPageIndicator, with
 * pendingEvents and endedEvents held on the activity for the callbacks in this package. initViews
 * fires two requests to the same endpoint: state 0 for pending and state 1 for ended. When the
 * create screen (request 1000) or the detail screen (request 1001) returns RESULT_OK, the matching
 * lists reload. This screen then sets its own result to OK so its caller can refresh as well.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.f;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.com.welbezo.R;
import cn.com.welbezo.bean.group.GroupEvent;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.event.group.items.EventTabsAdapter;

import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class GroupEventsActivity extends FragmentActivity {

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	EventTabsAdapter pagerAdapter;

	private ImageView addButton;

	private int groupId;
	/**
	 * Read from the "is_manager" extra. It decides whether the add button shows and is forwarded
	 * to the detail screen.
	 */
	private boolean isManager = false;

	List<GroupEvent> pendingEvents;
	List<GroupEvent> endedEvents;

	private void initViews() {
		addButton = findViewById(R.id.group_events_add);
		if (isManager) {
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.GONE);
		}

		// The adapter must be set on the pager before the indicator is bound, because
		// TabPageIndicator.setViewPager expects a pager that already has an adapter.
		pagerAdapter = new EventTabsAdapter(getSupportFragmentManager(), this);
		viewPager = findViewById(R.id.group_event_view_pager);
		tabIndicator = findViewById(R.id.group_event_indicator);

		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);

		// These are two independent requests, each with its own dialog and callback, so their
		// completion order is not fixed.
		loadPendingEvents();
		loadEndedEvents();
	}

	private void loadPendingEvents() {
		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(true).b(false).a(R.string.group_event_loading).d();
		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		params.put("state", 0);
		ApiClient.get("group/activitylist", params,
				new GroupPendingEventsCallback(this, dialog));
	}

	private void loadEndedEvents() {
		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(true).b(false).a(R.string.group_event_loading).d();

		RequestParams params = new RequestParams();
		params.put("group_id", groupId);
		params.put("state", 1);
		ApiClient.get("group/activitylist", params,
				new GroupEndedEventsCallback(this, dialog));
	}

	public void openEventDetail(int eventId) {
		Intent intent = new Intent(this, EventDetailActivity.class);
		intent.putExtra("event_id", eventId);
		intent.putExtra("is_manager", isManager);
		// The chat unit id is forwarded from this activity's own intent, or 0 if it is absent.
		intent.putExtra("chat_unit_id", getIntent().getIntExtra("chat_unit_id", 0));
		startActivityForResult(intent, 1001);
	}

	public void addNewEvent(View view) {
		Intent intent = new Intent(this, CreateGroupEventActivity.class);
		intent.putExtra("group_id", groupId);
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// After creating an event only the pending list reloads; after the detail screen both
			// lists reload.
			case 1000:
				loadPendingEvents();
				setResult(RESULT_OK);
				break;
			case 1001:
				loadPendingEvents();
				loadEndedEvents();
				setResult(RESULT_OK);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_events);

		groupId = getIntent().getIntExtra("group_id", -1);
		isManager = getIntent().getBooleanExtra("is_manager", false);
		initViews();
	}
}
