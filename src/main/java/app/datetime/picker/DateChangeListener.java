/*
 * Clamps each date the user picks on a DatePicker to the window from minDateMillis to
 * maxDateMillis, using the time zone that PickerHelper.timeZone reads from the arguments. When the
 * pick falls outside that window, it moves the picker back inside.
 */
package app.datetime.picker;

import android.os.Bundle;
import android.widget.DatePicker;

import com.reactcommunity.rndatetimepicker.RNDatePickerDialogFragment;

import java.util.Calendar;

public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    public final Bundle arguments;
    public final long minDateMillis;
    public final long maxDateMillis;
    public final DatePicker datePicker;

    public DateChangeListener(Bundle arguments, long minDateMillis, long maxDateMillis, DatePicker datePicker) {
        this.arguments = arguments;
        this.minDateMillis = minDateMillis;
        this.maxDateMillis = maxDateMillis;
        this.datePicker = datePicker;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        int ignored = RNDatePickerDialogFragment.h;
        Calendar newDate = Calendar.getInstance(PickerHelper.timeZone(this.arguments));
        // Midnight of the picked day; month is zero-based, as Calendar expects.
        newDate.set(year, month, dayOfMonth, 0, 0, 0);
        // Keep the selected date within the allowed range
        newDate.setTimeInMillis(Math.min(Math.max(newDate.getTimeInMillis(), this.minDateMillis), this.maxDateMillis));
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. A day after the maximum
        // becomes maxDateMillis's day, and the picker jumps there; a pick already in range leaves
        // the picker untouched.
        if (this.datePicker.getYear() != newDate.get(1) || this.datePicker.getMonth() != newDate.get(2) || this.datePicker.getDayOfMonth() != newDate.get(5)) {
            this.datePicker.updateDate(newDate.get(1), newDate.get(2), newDate.get(5));
        }
    }
}
