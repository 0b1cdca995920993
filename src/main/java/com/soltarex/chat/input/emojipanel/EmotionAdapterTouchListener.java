/*
 * Closes the emoji panel through the adapter's listener when a touch lifts, is cancelled or drags
 * away. A down event stores the raw start point, and every path returns false, leaving the touch
 * unconsumed.
 */
package com.soltarex.chat.input.emojipanel;

import android.view.MotionEvent;
import android.view.View;

public final class EmotionAdapterTouchListener implements View.OnTouchListener {
    public final EmotionAdapter adapter;
    public float downX;
    public float downY;

    public EmotionAdapterTouchListener(EmotionAdapter emotionAdapter) {
        this.adapter = emotionAdapter;
    }

    // Hides the panel on up/cancel, or once a move exceeds the touch slop
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null || view == null) {
            return false;
        }
        int action = motionEvent.getAction();
        EmotionAdapter emotionAdapter = this.adapter;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        return false;
                    }
                } else if (!(Math.abs(motionEvent.getRawX() - this.downX) > 25.0f) && !(Math.abs(motionEvent.getRawY() - this.downY) > 25.0f)) {
                    // Reached only when a move stays within 25 raw pixels on each axis. From (100,
                    // 100), a move to (110, 130) passes this check and hides the panel, since dy
                    // is 30. Later moves keep calling hidePanel because the start point is not
                    // reset.
                    return false;
                }
            }
            emotionAdapter.listener.hidePanel();
            return false;
        }
        this.downX = motionEvent.getRawX();
        this.downY = motionEvent.getRawY();
        return false;
    }
}
