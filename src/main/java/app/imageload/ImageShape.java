/*
 * Shape choices for a loaded image: default, circle or rounded rectangle.
 */
package app.imageload;

public enum ImageShape {
    DEFAULT,
    CIRCLE,
    ROUNDED_RECT
}
