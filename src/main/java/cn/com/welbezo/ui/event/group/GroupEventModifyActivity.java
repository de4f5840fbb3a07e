/*
 * Edits an existing group event. On creation it reads the event id from the intent and at once
 * requests the event's current details, handing this activity and the dialog built for that
 * request to the load callback. The start and end pickers each pass this activity and a fresh
 * Calendar to their own date listener. modifyEvent reads the five fields, checks them, turns the
 * dates into timestamps and posts the change, giving the callback RESULT_OK and the dialog it
 * built.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.f;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.TextDateUtils;
import com.loopj.android.http.RequestParams;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class GroupEventModifyActivity extends BaseActivity {

	EditText titleText;
	EditText addressText;
	EditText contentText;
	TextView startTimeText;
	TextView endTimeText;

	/**
	 * Defaults to -1 when the intent has no "event_id"; that value is sent unchanged in both the
	 * load and the modify request.
	 */
	private int eventId;
	private String startTime;
	private String endTime;

	private void loadEventDetail() {
		// The DialogFragment built here is not kept on the activity; only the callback receives
		// it.
		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(true).b(false).a(R.string.group_event_detail_loading).d();

		RequestParams params = new RequestParams();
		params.put("activity_id", eventId);
		ApiClient.get("group/activitydetailinfo", params,
				new GroupEventModifyLoadCallback(this, dialog));
	}

	@Override
	protected void initViews() {
		titleText = findViewById(R.id.group_event_modify_title_text);
		startTimeText = findViewById(R.id.group_event_modify_start_time_text);
		endTimeText = findViewById(R.id.group_event_modify_end_time_text);
		addressText = findViewById(R.id.group_event_modify_address_text);
		contentText = findViewById(R.id.group_event_modify_content_text);

		loadEventDetail();
	}

	/**
	 * Title, start time, address and content are required, while the end time may stay blank. Any
	 * failed check returns before a dialog is built or a request is sent, so nothing is shown to
	 * the user.
	 */
	public void modifyEvent(View view) {
		String title = titleText.getText().toString();
		startTime = startTimeText.getText().toString();
		endTime = endTimeText.getText().toString();
		String address = addressText.getText().toString();
		String content = contentText.getText().toString();

		if (TextDateUtils.isEmpty(title) || TextDateUtils.isEmpty(startTime)
				|| TextDateUtils.isEmpty(address)
				|| TextDateUtils.isEmpty(content)) {
			return;
		}

		// parseDateTimeToTimestamp yields a String, hence Long.valueOf; this same value is later
		// sent as start_time.
		long startTimestamp = Long.valueOf(TextDateUtils
				.parseDateTimeToTimestamp(startTime));

		// The end time is optional, but must not be before the start time
		if (!TextDateUtils.isEmpty(endTime)
				&& Long.valueOf(TextDateUtils.parseDateTimeToTimestamp(endTime)) < startTimestamp) {
			return;
		}

		DialogFragment dialog = f.a(this, getSupportFragmentManager())
				.a(true).b(false).a(R.string.group_event_modifying).d();
		// The same fields as group/newactivity, for this event.
		RequestParams params = new RequestParams();
		params.put("activity_id", eventId);
		params.put("name", title);
		params.put("start_time", startTimestamp);
		// A blank end time leaves the key out of the request altogether rather than sending an
		// empty value.
		if (!TextDateUtils.isEmpty(endTime)) {
			params.put("end_time", Long.parseLong(TextDateUtils.parseDateTimeToTimestamp(endTime)));
		}
		params.put("address", address);
		params.put("info", content);
		ApiClient.post("group/modifyactivity", params, new GroupActionCallback(this, dialog, RESULT_OK, null));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_event_modify);

		eventId = getIntent().getIntExtra("event_id", -1);
		initViews();
	}

	public void showEndTimeDialog(View view) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = DatePickerDialog.newInstance(new EventEndDateSetListener(this, calendar),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		dialog.setVibrate(true);
		// Both pickers allow years from 1902 up to one year past the current year.
		dialog.setYearRange(1902, calendar.get(Calendar.YEAR) + 1);
		dialog.show(getSupportFragmentManager(), "");
	}

	public void showStartTimeDialog(View view) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = DatePickerDialog.newInstance(new EventStartDateSetListener(this, calendar),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		dialog.setVibrate(true);
		dialog.setYearRange(1902, calendar.get(Calendar.YEAR) + 1);
		dialog.show(getSupportFragmentManager(), "");
	}
}
