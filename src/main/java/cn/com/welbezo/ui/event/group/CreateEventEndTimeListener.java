/*
 * Completes the end-time text by appending a zero-padded time to the date already in the end-time
 * view.
 */
package cn.com.welbezo.ui.event.group;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;

class CreateEventEndTimeListener implements com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener {

	final CreateEventEndDateListener dateListener;

	CreateEventEndTimeListener(CreateEventEndDateListener dateListener) {
		this.dateListener = dateListener;
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
		String pre = dateListener.activity.endTimeView.getText().toString();
		// Hour 9 and minute 5 append " 09:05". The time is added to whatever text the view holds
		// at that moment.
		String text = pre + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
		dateListener.activity.endTimeView.setText(text);
	}

}
