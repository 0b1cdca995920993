/*
 * A DatePickerDialog that, for PickerStyle.SPINNER, hides the calendar view once the platform
 * dialog is built, with or without an explicit theme. DEFAULT keeps the platform layout.
 */
package app.datetime.picker;

import android.app.DatePickerDialog;

import androidx.fragment.app.FragmentActivity;

public final class StyledDatePickerDialog extends DatePickerDialog {
    public StyledDatePickerDialog(FragmentActivity activity, OnDateSetListener listener, int year, int month, int dayOfMonth, PickerStyle style) {
        super(activity, listener, year, month, dayOfMonth);
        // getDatePicker is checked for null first, so the style is applied only when the dialog
        // has a picker.
        if (style == PickerStyle.SPINNER && getDatePicker() != null) {
            getDatePicker().setCalendarViewShown(false);
        }
    }

    public StyledDatePickerDialog(FragmentActivity activity, int theme, OnDateSetListener listener, int year, int month, int dayOfMonth, PickerStyle style) {
        super(activity, theme, listener, year, month, dayOfMonth);
        if (style == PickerStyle.SPINNER && getDatePicker() != null) {
            getDatePicker().setCalendarViewShown(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
