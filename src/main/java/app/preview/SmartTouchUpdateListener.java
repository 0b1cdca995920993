/*
 * Recolors the parent of a SmartTouchLayout from the animation's forward progress, but only once
 * that progress exceeds layout.threshold; at or below it the background keeps its last color.
 */
package app.preview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.soltarex.album.preview.view.SmartTouchLayout;

public final class SmartTouchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmartTouchLayout layout;

    public SmartTouchUpdateListener(SmartTouchLayout smartTouchLayout) {
        layout = smartTouchLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        if (layout.threshold < it.getAnimatedFraction()) {
            ((ViewGroup) layout.getParent()).setBackgroundColor(SmartTouchLayout.colorForFraction(it.getAnimatedFraction()));
        }
    }
}
