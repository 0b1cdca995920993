/*
 * Posted by updateDayPicker when the kept day exceeds the new month's length. It animates the day
 * picker over 300 ms from its present value to the smaller of the two numbers, for example min(30,
 * 31) = 30, and applies each frame through PickerAnimatorUpdateListener.
 */
package app.campus.picker;

import android.animation.ValueAnimator;
import android.widget.NumberPicker;

public final class DayClampRunnable implements Runnable {
    public final DateTimePickerDialog dialog;
    public final int clampLimit;
    public final int currentValue;

    public DayClampRunnable(DateTimePickerDialog dateTimePickerDialog, int clampLimit, int currentValue) {
        this.dialog = dateTimePickerDialog;
        this.clampLimit = clampLimit;
        this.currentValue = currentValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NumberPicker dayPicker = this.dialog.dayPicker;
        int target = Math.min(this.clampLimit, this.currentValue);
        // Animate the day picker down to the last valid day of the month
        ValueAnimator animator = ValueAnimator.ofInt(dayPicker.getValue(), target);
        animator.setDuration(300L);
        animator.addUpdateListener(new PickerAnimatorUpdateListener(dayPicker));
        animator.start();
    }
}
