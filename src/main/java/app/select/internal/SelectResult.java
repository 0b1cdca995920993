/*
 * Four outcomes of a select attempt, from success to already selected.
 */
package app.select.internal;

public enum SelectResult {
    SUCCESSFUL,

    REREGISTER,

    CANCELLED,

    ALREADY_SELECTED,
    ;
}
