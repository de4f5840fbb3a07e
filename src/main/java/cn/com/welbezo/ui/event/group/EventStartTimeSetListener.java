/*
 * Completes the start date-time by appending a space and the picked time to the date text that
 * EventStartDateSetListener wrote.
 */
package cn.com.welbezo.ui.event.group;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

class EventStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final EventStartDateSetListener parent;

    EventStartTimeSetListener(EventStartDateSetListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Hour and minute are zero-padded to two digits, so hour 9, minute 5 turns "<date>" into
        // "<date> 09:05".
        String startTime = parent.activity.startTimeText.getText().toString() + " "
                + String.format("%02d", hourOfDay) + ":"
                + String.format("%02d", minute);

        parent.activity.startTimeText.setText(startTime);
    }

}
