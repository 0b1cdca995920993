/*
 * Any move of the half-hour slot picker re-runs refreshConfirmState, so the confirm button is
 * greyed and unclickable whenever the chosen time falls before now.
 */
package app.campus.picker;

import android.widget.NumberPicker;

public final class ClockPickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final DateTimePickerDialog dialog;

    public ClockPickerChangeListener(DateTimePickerDialog dateTimePickerDialog) {
        this.dialog = dateTimePickerDialog;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        this.dialog.refreshConfirmState();
    }
}
