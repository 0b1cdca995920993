/*
 * Two modes, EXP and SWITCH, with no data or behaviour attached.
 */
package app.experiment;

public enum SwitchMode {
    EXP,
    SWITCH
}
