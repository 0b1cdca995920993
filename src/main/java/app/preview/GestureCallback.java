/*
 * Receives touch end, drag deltas, pinch scale with its focus point, and fling velocities.
 */
package app.preview;

public interface GestureCallback {
    void onTouchEnd();

    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float velocityX, float velocityY);
}
