package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.soltarex.album.live.view.LivePhotoZoomController;

/**
 * The live photo zoom's double-tap listener, as the framework's ScaleGestureDetector does for its
 * quick scale: a double tap anchors the scale at the tap and switches the controller to the
 * anchored (one-finger) mode.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LivePhotoZoomController controller;

    public GestureListener(LivePhotoZoomController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        controller.startX = e.getX();
        controller.startY = e.getY();
        controller.touchMode = 1;
        return true;
    }
}
