/*
 * Chains a date picker into a time picker for the start time. The chosen date is written into the
 * start-time view first. A time picker then opens, and its listener appends the time to that same
 * text.
 */
package cn.com.welbezo.ui.event.group;

import java.util.Calendar;

class CreateEventDateListener implements com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener {

	final CreateGroupEventActivity activity;
	final Calendar calendar;

	CreateEventDateListener(CreateGroupEventActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog, int year, int month, int day) {
		// The picker counts months from zero, so one is added. Parts are not zero-padded: year Y,
		// month 0, day 5 becomes "Y-1-5". The old text is overwritten, so picking again never
		// stacks dates.
		activity.startTimeView.setText("" + year + "-" + (month + 1) + "-" + day);
		// The time picker starts at the hour and minute held in the shared calendar.
		com.sleepbot.datetimepicker.time.TimePickerDialog timePickerDialog = com.sleepbot.datetimepicker.time.TimePickerDialog.newInstance(
				new CreateEventTimeListener(this),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				false, false);
		timePickerDialog.setVibrate(true);
		timePickerDialog.setCloseOnSingleTapMinute(true);
		timePickerDialog.show(activity.getSupportFragmentManager(), "");
	}

}
