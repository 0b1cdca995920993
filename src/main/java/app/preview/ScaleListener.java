/*
 * Bridges ScaleGestureDetector callbacks to the owning touch handler. Each valid scale step is
 * forwarded to the handler's listener with the focus point. onScaleBegin always accepts the
 * gesture, and onScaleEnd does nothing.
 */
package app.preview;

import android.view.ScaleGestureDetector;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final TouchGestureHandler handler;

    public ScaleListener(TouchGestureHandler touchGestureHandler) {
        this.handler = touchGestureHandler;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // Rejecting NaN or infinite factors keeps bad values away from the zoom math. Returning
        // false tells the detector to keep accumulating from the last accepted span.
        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
            this.handler.listener.onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            return true;
        }
        return false;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Always returning true lets every pinch start being tracked.
        return true;
    }
}
