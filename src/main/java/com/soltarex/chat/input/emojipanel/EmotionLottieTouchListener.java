/*
 * Records where a touch goes down on the Lottie grid, then has the adapter's listener hide the
 * panel on lift, cancel or a long enough drag. It returns false on every path, so the view still
 * gets the touch.
 */
package com.soltarex.chat.input.emojipanel;

import android.view.MotionEvent;
import android.view.View;

public final class EmotionLottieTouchListener implements View.OnTouchListener {
    public final EmotionLottieAdapter adapter;
    public float downX;
    public float downY;

    public EmotionLottieTouchListener(EmotionLottieAdapter emotionLottieAdapter) {
        this.adapter = emotionLottieAdapter;
    }

    // Hides the panel on up/cancel, or once a move exceeds the touch slop
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null || view == null) {
            return false;
        }
        int action = motionEvent.getAction();
        EmotionLottieAdapter emotionLottieAdapter = this.adapter;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        return false;
                    }
                } else if (!(Math.abs(motionEvent.getRawX() - this.downX) > 25.0f) && !(Math.abs(motionEvent.getRawY() - this.downY) > 25.0f)) {
                    // A drag counts once either axis alone exceeds 25 raw pixels. From (50, 50), a
                    // move to (80, 60) skips this return and hides the panel, since dx is 30.
                    return false;
                }
            }
            emotionLottieAdapter.listener.hidePanel();
            return false;
        }
        this.downX = motionEvent.getRawX();
        this.downY = motionEvent.getRawY();
        return false;
    }
}
