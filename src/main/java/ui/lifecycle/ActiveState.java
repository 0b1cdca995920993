/*
 * Two-value flag for whether something is currently active or inactive.
 */
package ui.lifecycle;

public enum ActiveState {
    ACTIVE,
    INACTIVE
}
