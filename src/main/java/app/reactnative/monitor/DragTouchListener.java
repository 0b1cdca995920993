/*
 * Touch handler that lets a view be dragged across the screen while still reporting taps as clicks
 * on a text view. The four float refs are passed in from outside as shared holders for the press
 * point and the last point seen. Down records both points, each move shifts the view, and up
 * decides whether the gesture was a tap.
 */
package app.reactnative.monitor;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Ref;

import unnamed.LifecycleLogUtils;


public final class DragTouchListener implements View.OnTouchListener {
    public final Ref.FloatRef lastX;
    public final Ref.FloatRef lastY;
    public final Ref.FloatRef downX;
    public final Ref.FloatRef downY;
    public final AppCompatTextView textView;

    public DragTouchListener(Ref.FloatRef lastXRef, Ref.FloatRef lastYRef, Ref.FloatRef downXRef, Ref.FloatRef downYRef, AppCompatTextView appCompatTextView) {
        super();
        lastX = lastXRef;
        lastY = lastYRef;
        downX = downXRef;
        downY = downYRef;
        textView = appCompatTextView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used, so the deltas stay correct while the view itself moves
        // under the finger.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down resets both the last point and the press point to where the finger landed.
                lastX.element = rawX;
                lastY.element = rawY;
                downX.element = rawX;
                downY.element = rawY;
                break;
            // On release, lastX and lastY still hold the final move position, because up itself
            // does not update them.
            case MotionEvent.ACTION_UP:
                // Treat a release within 5dp of the press point as a click
                if (Math.abs(lastX.element - downX.element) < ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 5)) && Math.abs(lastY.element - downY.element) < ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 5))) {
                    textView.performClick();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move shifts the view by the distance since the previous event and then
                // records this point, so motion adds up step by step; with last x 100 and raw x
                // 112, the view moves 12 pixels right.
                float deltaX = rawX - lastX.element;
                float deltaY = rawY - lastY.element;
                v.setX(v.getX() + deltaX);
                v.setY(v.getY() + deltaY);
                lastX.element = rawX;
                lastY.element = rawY;
                break;
        }
        // Returning true consumes every event, so the view's own touch handling never runs and
        // taps reach the text view only through performClick above.
        return true;
    }
}
