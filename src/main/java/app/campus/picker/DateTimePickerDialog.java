/*
 * Bottom-anchored dialog for choosing a month, a day and a half-hour time slot with three
 * NumberPickers. The constructor reads the current time, rounds it to the hour, fills in ranges
 * and text labels, then wires listeners. A month change re-fits the day range through
 * updateDayPicker, and any change calls refreshConfirmState, which disables confirm when the
 * chosen moment is before now. The year captured at construction is the year
 * MonthPickerChangeListener uses for month lengths.
 */
package app.campus.picker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltarex.post.R;
import com.soltarex.post.activity.CampusPostActivity;

import app.campus.post.ComponentActionHandler;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class DateTimePickerDialog extends Dialog {
    public static final int DEFAULT;
    public final Function1<String, Unit> onConfirm;
    /**
     * Year of the rounded construction time; MonthPickerChangeListener passes it to
     * updateDayPicker whenever the month changes.
     */
    public final int year;
    public final int day;
    public TextView cancelView;
    public TextView titleView;
    public Button confirmButton;
    public NumberPicker hourPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;

    static {
        DEFAULT = 0;
    }

    public DateTimePickerDialog(CampusPostActivity campusPostActivity, ComponentActionHandler componentActionHandler) {
        super(campusPostActivity);
        this.onConfirm = componentActionHandler;
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        // Move to the hour that holds the next half-hour slot
        if (minute >= 30) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        // Dropping the minutes after the optional hour step gives a whole hour: 14:10 becomes
        // 14:00 and 14:40 becomes 15:00.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar.add carries into the date, so 23:40 on 31 January becomes 1 February 00:00.
        // Year, month and day are read after this rounding.
        int currentYear = calendar.get(Calendar.YEAR);
        this.year = currentYear;
        // Hour 0..23; the clock picker is set to it first and then overwritten by nextSlot below.
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        this.day = dayOfMonth;
        setContentView(R.layout.campus_post_dialog_date_picker);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.cancelView = findViewById(R.id.tv_cancel);
        this.titleView = findViewById(R.id.tv_title);
        this.confirmButton = findViewById(R.id.btn_confirm);
        this.hourPicker = findViewById(R.id.np_clock);
        this.monthPicker = findViewById(R.id.np_month);
        this.dayPicker = findViewById(R.id.np_day);
        // Blocking descendant focus on each picker's parent keeps the pickers' own text fields
        // from getting focus.
        ViewParent parent = hourPicker.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        ViewParent parent2 = monthPicker.getParent();
        ViewGroup viewGroup2 = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
        if (viewGroup2 != null) {
            viewGroup2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        ViewParent parent3 = dayPicker.getParent();
        ViewGroup viewGroup3 = parent3 instanceof ViewGroup ? (ViewGroup) parent3 : null;
        if (viewGroup3 != null) {
            viewGroup3.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        // Months run 1..12 here; Calendar's 0-based month is turned into this form by +1 above and
        // back by -1 in refreshConfirmState and updateDayPicker.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);
        monthPicker.setWrapSelectorWheel(true);
        // The clock picker holds 48 half-hour slots
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(47);
        hourPicker.setValue(hourOfDay);
        hourPicker.setWrapSelectorWheel(true);
        // Slot i means i / 2 hours, plus 30 minutes when i is odd, so slot 0 is 00:00 and slot 47
        // is 23:30.
        String[] slotLabels = new String[48];
        for (int i = 0; i < 48; i++) {
            slotLabels[i] = formatTime(i);
        }
        hourPicker.setDisplayedValues(slotLabels);
        Calendar calendar2 = Calendar.getInstance();
        // Next half-hour slot after the current time
        int nextSlot = ((calendar2.get(Calendar.HOUR_OF_DAY) * 2) + (calendar2.get(Calendar.MINUTE) >= 30 ? 1 : 0) + 1) % 48;
        // Example: at 14:40 the slot is 28 + 1 + 1 = 30, shown as 15:00; at 23:50 it is 48 % 48 =
        // 0, shown as 00:00.
        hourPicker.setValue(nextSlot);
        // The day range is set for this year and month before the day value, since NumberPicker
        // keeps its value within min..max.
        updateDayPicker(currentYear, month);
        dayPicker.setValue(dayOfMonth);
        dayPicker.setWrapSelectorWheel(true);
        // Labels are rebuilt from the picker's actual min..max; if that throws, the picker falls
        // back to showing plain numbers.
        try {
            kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(hourPicker.getMinValue(), hourPicker.getMaxValue());
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator it = range.iterator();
            while (it.hasNext()) {
                int nextInt = ((IntIterator) it).nextInt();
                arrayList.add(formatTime(nextInt));
            }
            hourPicker.setDisplayedValues((String[]) arrayList.toArray(new String[0]));
        } catch (Exception e) {
            hourPicker.setDisplayedValues(null);
        }
        try {
            kotlin.ranges.IntProgression range2 = new kotlin.ranges.IntRange(monthPicker.getMinValue(), monthPicker.getMaxValue());
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(range2, 10));
            Iterator it2 = range2.iterator();
            while (it2.hasNext()) {
                int nextInt2 = ((IntIterator) it2).nextInt();
                arrayList2.add(nextInt2 + " 月");
            }
            monthPicker.setDisplayedValues((String[]) arrayList2.toArray(new String[0]));
        } catch (Exception e) {
            monthPicker.setDisplayedValues(null);
        }
        // Day labels follow the range that updateDayPicker set above.
        updateDayLabels();
        // Clock and day changes only re-check confirm; a month change also re-fits the day range
        // first.
        hourPicker.setOnValueChangedListener(new ClockPickerChangeListener(this));
        monthPicker.setOnValueChangedListener(new MonthPickerChangeListener(this));
        dayPicker.setOnValueChangedListener(new DayPickerChangeListener(this));
        cancelView.setOnClickListener(new com.google.android.material.search.c_2(this, 20));
        confirmButton.setOnClickListener(new com.google.android.material.datepicker.d(this, 21));
    }

    /**
     * Example: slot 29 gives hour 14 and "30", so "14:30"; Locale.US keeps the digits ASCII
     * whatever the device locale.
     */
    public static String formatTime(int slot) {
        int hour = slot / 2;
        String str = slot % 2 == 0 ? "00" : "30";
        return String.format(Locale.US, "%02d:%s", Arrays.copyOf(new Object[]{Integer.valueOf(hour), str}, 2));
    }

    /**
     * Rebuilds the picked moment in the current year with the slot's minutes, taking the hour as slot /
     * 2. A past choice swaps the background and makes confirm unclickable.
     */
    public final void refreshConfirmState() {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        // Seconds are set to 0 but milliseconds are kept from now; the comparison below looks only
        // at month, day, hour and minute.
        calendar2.set(calendar.get(Calendar.YEAR), monthPicker.getValue() - 1, dayPicker.getValue(), hourPicker.getValue() / 2, (hourPicker.getValue() % 2) * 30, 0);
        // true when the picked time already lies in the past
        boolean pickedInPast = calendar2.get(Calendar.MONTH) < calendar.get(Calendar.MONTH) || (calendar2.get(Calendar.MONTH) <= calendar.get(Calendar.MONTH) && (calendar2.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH) || (calendar2.get(Calendar.DAY_OF_MONTH) <= calendar.get(Calendar.DAY_OF_MONTH) && (calendar2.get(Calendar.HOUR_OF_DAY) < calendar.get(Calendar.HOUR_OF_DAY) || (calendar2.get(Calendar.HOUR_OF_DAY) <= calendar.get(Calendar.HOUR_OF_DAY) && calendar2.get(Calendar.MINUTE) < calendar.get(Calendar.MINUTE))))));
        // Fields are compared month first. Example: now is 3 May 10:20 and the pick is 3 May slot
        // 20 (10:00); month, day and hour are equal, then 0 < 20, so the pick counts as past.
        confirmButton.setBackground(pickedInPast ? getContext().getDrawable(R.drawable.component_confirm_btn_not_ready_bg) : getContext().getDrawable(R.drawable.component_confirm_btn_ready_bg));
        confirmButton.setClickable(!pickedInPast);
    }

    /**
     * Labels each day value as "N 日" over the picker's current min..max; on failure the picker
     * shows plain numbers.
     */
    public final void updateDayLabels() {
        try {
            kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(dayPicker.getMinValue(), dayPicker.getMaxValue());
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator it = range.iterator();
            while (it.hasNext()) {
                int nextInt = ((IntIterator) it).nextInt();
                arrayList.add(nextInt + " 日");
            }
            dayPicker.setDisplayedValues((String[]) arrayList.toArray(new String[0]));
        } catch (Exception e) {
            dayPicker.setDisplayedValues(null);
        }
    }

    public final void updateDayPicker(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 of the month (1-based in, 0-based for Calendar) lets getActualMaximum give
        // that month's length, for example 29 for February 2024 or 30 for April.
        calendar.set(year, month - 1, 1);
        int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The current day is read before setMaxValue, which pulls the picker's value down to the
        // new maximum, so the original day is still there for the check below.
        int value = dayPicker.getValue();
        // Old labels are cleared before the range changes, so a label array sized for another
        // month is never applied to the new range.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(actualMaximum);
        // Example: day 31 and a switch to April (30 days) posts DayClampRunnable with limit 30 and
        // value 31.
        if (value > actualMaximum) {
            dayPicker.post(new DayClampRunnable(this, actualMaximum, value));
        }
        dayPicker.post(new androidx.appcompat.widget.h(this, 20));
    }
}
