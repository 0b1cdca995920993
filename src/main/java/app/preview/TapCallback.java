/*
 * Declares a single dismiss callback for implementers.
 */
package app.preview;

public interface TapCallback {
    void onDismiss();
}
