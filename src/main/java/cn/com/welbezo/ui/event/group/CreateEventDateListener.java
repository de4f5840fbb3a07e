package cn.com.welbezo.ui.event.group;

import java.util.Calendar;

class CreateEventDateListener implements com.fourmob.datetimepicker.date.e {

	final CreateGroupEventActivity activity;
	final Calendar calendar;

	CreateEventDateListener(CreateGroupEventActivity activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void a(com.fourmob.datetimepicker.date.b_2 datePickerDialog, int year, int month, int day) {
		// Month arrives zero-based, hence +1, with no padding, so month 2 day 5 gives "-3-5". It
		// is written before the time picker opens because the time listener appends to it.
		activity.startTimeView.setText("" + year + "-" + (month + 1) + "-" + day);
		// The time picker starts at the hour and minute of the given calendar.
		com.sleepbot.datetimepicker.time.l timePickerDialog = com.sleepbot.datetimepicker.time.l.a(
				new CreateEventTimeListener(this),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				false, false);
		timePickerDialog.c(true);
		timePickerDialog.d(true);
		timePickerDialog.a(activity.e(), "");
	}

}
