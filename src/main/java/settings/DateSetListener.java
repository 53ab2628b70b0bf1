/*
 * First step of a date-then-time pick: once a date is chosen, it opens a TimePickerDialog and
 * passes the year, month and day to a TimeSetListener, which finishes the update.
 */
package settings;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DateViewHolder holder;
    public final Calendar calendar;

    public DateSetListener(DateViewHolder holder, Calendar calendar) {
        this.holder = holder;
        this.calendar = calendar;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The dialog opens at the calendar's HOUR_OF_DAY and MINUTE, in 24-hour mode.
        new TimePickerDialog(this.holder.context, new TimeSetListener(this, year, month, dayOfMonth), this.calendar.get(11), this.calendar.get(12), true).show();
    }
}
