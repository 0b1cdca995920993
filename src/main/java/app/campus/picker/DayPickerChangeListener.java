/*
 * Any day change re-runs the dialog's refreshConfirmState, so the confirm button's look and
 * clickability follow the newly chosen date; the old and new values are not used.
 */
package app.campus.picker;

import android.widget.NumberPicker;

public final class DayPickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final DateTimePickerDialog dialog;

    public DayPickerChangeListener(DateTimePickerDialog dateTimePickerDialog) {
        this.dialog = dateTimePickerDialog;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        this.dialog.refreshConfirmState();
    }
}
