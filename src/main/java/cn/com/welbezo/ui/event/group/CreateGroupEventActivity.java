/*
 * Collects an event's title, start and end dates, address and content for one group and posts them
 * to group/newactivity. The two date pickers' listeners fill the date fields, and createEvent
 * reads those fields back as text and converts them to timestamps before sending. The group id
 * comes only from the launching intent.
 */
package cn.com.welbezo.ui.event.group;

import a.a.a.a.a.f;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.ui.BaseActivity;
import cn.com.welbezo.utils.KeyboardUtils;
import cn.com.welbezo.utils.TextDateUtils;
import cn.com.welbezo.http.ApiClient;
import com.loopj.android.http.RequestParams;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class CreateGroupEventActivity extends BaseActivity {

	/**
	 * -1 when the intent has no group_id. It is sent as group_id unchanged.
	 */
	private int groupId;
	
	private EditText titleInput;
	TextView startTimeView;
	TextView endTimeView;
	private EditText addressInput;
	private EditText contentInput;
	
	private String startTime, endTime;
	
	public void createEvent(View v) {
		String title = titleInput.getText().toString();
		startTime = startTimeView.getText().toString();
		endTime = endTimeView.getText().toString();
		String address = addressInput.getText().toString();
		String content = contentInput.getText().toString();
		// A missing title, start time, address or content only hides the keyboard and sends
		// nothing. The end time is optional.
		if (TextDateUtils.isEmpty(title)) {
			KeyboardUtils.hideKeyboard(this);
		} else if (TextDateUtils.isEmpty(startTime)) {
			KeyboardUtils.hideKeyboard(this);
		} else if (TextDateUtils.isEmpty(address)) {
			KeyboardUtils.hideKeyboard(this);
		} else if (TextDateUtils.isEmpty(content)) {
			KeyboardUtils.hideKeyboard(this);
		} else {
			long startTimestamp = Long.valueOf(TextDateUtils.parseDateTimeToTimestamp(startTime));
			// 0 means no end time was given. In that case end_time is left out of the request.
			long endTimestamp = 0;
			if (!TextDateUtils.isEmpty(endTime)) {
				endTimestamp = Long.valueOf(TextDateUtils.parseDateTimeToTimestamp(endTime));
				// An end before the start returns silently, before any dialog or request. Equal
				// times pass: a start of 1000 and an end of 1000 is accepted.
				if (endTimestamp < startTimestamp) {
					return;
				}
			}
			DialogFragment dialog = f.a(this, getSupportFragmentManager()).a(true).b(false).a(
					R.string.group_event_publishing).d();
			RequestParams params = new RequestParams();
			params.put("group_id", groupId);
			params.put("name", title);
			params.put("start_time", startTimestamp);
			// Repeats the same text check, so end_time is omitted rather than sent as 0.
			if (!TextDateUtils.isEmpty(endTime)) {
				params.put("end_time", endTimestamp);
			}
			params.put("address", address);
			params.put("info", content);
			// CreateEventCallback receives the DialogFragment built above.
			ApiClient.post("group/newactivity", 
					params, new CreateEventCallback(this, dialog));
			
		}
	}
	
	@Override
	protected void initViews() {
		titleInput = findViewById(R.id.group_event_title_text);
		startTimeView = findViewById(R.id.group_event_start_time_text);
		endTimeView = findViewById(R.id.group_event_end_time_text);
		addressInput = findViewById(R.id.group_event_address_text);
		contentInput = findViewById(R.id.group_event_content_text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group_event);
		groupId = getIntent().getIntExtra("group_id", -1);
		initViews();
	}
	
	public void showEndTimeDialog(View v) {
		// The picker opens on today's date, and its listener gets the same Calendar instance.
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dlg = DatePickerDialog.newInstance(
				new CreateEventEndDateListener(this, calendar), 
        		calendar.get(Calendar.YEAR), 
        		calendar.get(Calendar.MONTH), 
        		calendar.get(Calendar.DAY_OF_MONTH), 
        		true);
		dlg.setVibrate(true);
		// Selectable years run from 1902 through the current year plus one.
		dlg.setYearRange(1902, calendar.get(Calendar.YEAR) + 1);
		dlg.show(getSupportFragmentManager(), "");
	}

	
	public void showStartTimeDialog(View v) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dlg = DatePickerDialog.newInstance(
				new CreateEventDateListener(this, calendar), 
                calendar.get(Calendar.YEAR), 
                calendar.get(Calendar.MONTH), 
                calendar.get(Calendar.DAY_OF_MONTH), 
                true);
		dlg.setVibrate(true);
		dlg.setYearRange(1902, calendar.get(Calendar.YEAR) + 1);
        dlg.show(getSupportFragmentManager(), "");		
	}
}
