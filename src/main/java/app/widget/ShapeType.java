/*
 * Outline kinds for ShapeStyle; mask bit 8 forces DEFAULT.
 */
package app.widget;

public enum ShapeType {
    DEFAULT,
    CIRCLE,
    ROUNDED_RECT
}
