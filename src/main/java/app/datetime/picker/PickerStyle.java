/*
 * Layout choice for StyledDatePickerDialog; SPINNER hides the calendar view.
 */
package app.datetime.picker;

public enum PickerStyle {
    SPINNER,
    DEFAULT
}
