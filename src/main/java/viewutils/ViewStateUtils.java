/*
 * Dims a bound view to 0.7 alpha on touch down and restores full alpha on up or cancel, through
 * the one touch listener that bind sets.
 */
package viewutils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * View state helpers: a bound view dims while it is pressed.
 */
public final class ViewStateUtils {
    private ViewStateUtils() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void bind(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.7f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            // Returning false leaves the event unconsumed, so the view's own click and press
            // handling still runs.
            return false;
        });
    }
}
