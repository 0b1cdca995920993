/*
 * Turns double taps and confirmed single taps into actions on a ZoomController. A double tap
 * toggles the zoom between the controller's medium and minimum scales, animated around the tap
 * point. A confirmed single tap forwards the controller's drawee view to the controller's click
 * listener. Setting the controller field to null turns both handlers into no-ops that return
 * false.
 */
package app.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.DraweeView;

public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    /**
     * Not final, so it can be cleared to detach the listener from a released controller.
     */
    public ZoomController zoomController;

    public DoubleTapListener(ZoomController zoomController) {
        this.zoomController = zoomController;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent ev) {
        ZoomController zoomController = this.zoomController;
        if (zoomController == null) {
            return false;
        }
        // Any exception from reading or setting the scale is swallowed, and the tap still counts
        // as consumed.
        try {
            float scale = zoomController.getScale();
            float x = ev.getX();
            float y = ev.getY();
            ZoomController controller = this.zoomController;
            // The floats are compared for exact equality, so any scale other than exactly medium
            // goes to medium. For example, with medium 1.75, a scale of 3.0 returns to 1.75.
            float mediumScale = controller.mediumScale;
            // Toggle between the medium and the minimum scale.
            if (scale == mediumScale) {
                controller.setScale(controller.minimumScale, x, y, true);
            } else {
                controller.setScale(mediumScale, x, y, true);
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent ev) {
        // Events inside the double tap are not consumed; only the completed double tap acts.
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        ZoomController zoomController = this.zoomController;
        if (zoomController == null) {
            return false;
        }
        DraweeView<b4.a_2> draweeView = zoomController.getDraweeView();
        if (draweeView == null) {
            return false;
        }
        View.OnClickListener listener = this.zoomController.onClickListener;
        if (listener != null) {
            listener.onClick(draweeView);
        }
        // Returns false even after notifying the click listener, so the tap is not reported as
        // consumed.
        return false;
    }
}
