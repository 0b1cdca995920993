/*
 * A month change first re-fits the day picker's range to that month in the dialog's stored year,
 * then re-checks confirm, so the check reads a day already pulled into the new month's range.
 */
package app.campus.picker;

import android.widget.NumberPicker;

public final class MonthPickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final DateTimePickerDialog dialog;

    public MonthPickerChangeListener(DateTimePickerDialog dateTimePickerDialog) {
        this.dialog = dateTimePickerDialog;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        DateTimePickerDialog dateTimePickerDialog = this.dialog;
        dateTimePickerDialog.updateDayPicker(dateTimePickerDialog.year, newVal);
        this.dialog.refreshConfirmState();
    }
}
