package app.rn.page;

import android.view.MotionEvent;
import android.view.View;

/**
 * clearBundle sets this on the loading overlay, so touches stop at the overlay while it is shown.
 */
public final class TouchConsumer implements View.OnTouchListener {
    /**
     * Consumes all touch events for the view it is attached to.
     *
     * @param view the view receiving the touch event
     * @param motionEvent the motion event being dispatched
     * @return true always to indicate the touch event has been consumed
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
