/*
 * Turns ScaleGestureDetector pinch events into GestureCallback calls: each finite scale step is
 * passed on with its factor and focus point, and a pinch's end is reported as onTouchEnd. The
 * constructor creates the detector with this object as its listener, and reads density-scaled
 * touch slop and minimum fling velocity from ViewConfiguration.
 */
package app.preview;

import android.content.Context;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class PhotoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final ScaleGestureDetector scaleDetector;
    public VelocityTracker velocityTracker;
    public boolean flinging;
    public float lastTouchX;
    public float lastTouchY;
    public final float touchSlop;
    public final float minimumFlingVelocity;
    public int activePointerId = -1;
    public int activePointerIndex;
    public final GestureCallback listener;

    public PhotoScaleListener(Context context, GestureCallback callback) {
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.listener = callback;
        ViewConfiguration config = ViewConfiguration.get(context);
        this.minimumFlingVelocity = (float) config.getScaledMinimumFlingVelocity();
        this.touchSlop = (float) config.getScaledTouchSlop();
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Returning false for a NaN or infinite factor marks the event unhandled, so the detector
        // keeps accumulating from the last accepted span.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        this.listener.onScale(scaleFactor, focusX, focusY);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.listener.onTouchEnd();
    }
}
