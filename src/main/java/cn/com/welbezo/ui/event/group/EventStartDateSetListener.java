/*
 * Writes the start date picked in the date picker into the activity's start time text, then opens
 * a time picker whose listener appends the chosen time to that same text.
 */
package cn.com.welbezo.ui.event.group;

import java.util.Calendar;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

class EventStartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final Calendar calendar;
    final GroupEventModifyActivity activity;

    EventStartDateSetListener(GroupEventModifyActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // The picker's month is zero-based, hence the +1; nothing is zero-padded, so month 1, day
        // 5 shows as "2-5".
        activity.startTimeText.setText(year + "-" + (month + 1) + "-" + day);

        // Must run after the setText above, because EventStartTimeSetListener appends to whatever
        // the text already holds; the picker opens at the shared calendar's hour and minute.
        TimePickerDialog timePicker = TimePickerDialog.newInstance(new EventStartTimeSetListener(this),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false, false);
        timePicker.setVibrate(true);
        timePicker.setCloseOnSingleTapMinute(true);
        timePicker.show(activity.getSupportFragmentManager(), "");
    }

}
