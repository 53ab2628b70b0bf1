/*
 * Second step of the date-then-time pick. It joins the date from DateSetListener with the chosen
 * hour and minute, shows the result in the holder's dateView using its timeFormat, then stores the
 * same instant as epoch milliseconds in the row's SettingsLabel title and notifies the adapter's
 * UpdateListener.
 */
package settings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.fragment.app.w_2;
import androidx.recyclerview.widget.RecyclerView;

import comments2.SettingsLabel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ui.adapter.MultiTypeAdapter;

import tasks.MultiTaskHelper;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final DateSetListener parent;
    public final int year;
    public final int month;
    public final int day;

    public TimeSetListener(DateSetListener parent, int year, int month, int day) {
        this.parent = parent;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The instant that the chosen wall-clock time maps to depends on the default time zone of
        // this Calendar.
        Calendar dateTime = Calendar.getInstance();
        // Date, hour and minute are replaced below, and seconds and milliseconds are cleared.
        dateTime.set(this.year, this.month, this.day);
        // 11 = HOUR_OF_DAY, 12 = MINUTE
        dateTime.set(11, hourOfDay);
        dateTime.set(12, minute);
        dateTime.set(Calendar.SECOND, 0);
        dateTime.set(Calendar.MILLISECOND, 0);

        DateSetListener parent = this.parent;
        Date time = dateTime.getTime();
        int i = DateViewHolder.VIEW_TYPE;
        
        DateViewHolder dateViewHolder = parent.holder;
        // The display uses the holder's format, while the label keeps raw milliseconds, so both
        // come from the same Calendar.
        String format = dateViewHolder.timeFormat.format(time);
        dateViewHolder.dateView.setText(format);

        MultiTaskHelper multiTaskHelper = parent.holder.adapterLink;
        Date dateTime2 = dateTime.getTime();
        MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) multiTaskHelper.secondary;
        // The row is found by the adapter position of the holder in primary, used as an index into
        // the source list of the adapter in secondary.
        SettingsLabel label = (SettingsLabel) ((ArrayList) multiTypeAdapter.source).get(((RecyclerView.ViewHolder) multiTaskHelper.primary).getAdapterPosition());
        // Because seconds and milliseconds are zero, the stored digits are always a multiple of
        // 60000; one minute past the epoch in UTC gives "60000".
        label.title = String.valueOf(dateTime2.getTime());
        ((UpdateListener) ((w_2) multiTypeAdapter.extra)).notifyChanged();
    }
}
