/*
 * Recolors the parent of a SmartTouchLayout using the inverted progress of an animation. Progress
 * 0.8 gives a fraction of 0.2, and the parent gets colorForFraction(0.2) only if 0.2 is below
 * layout.threshold.
 */
package app.preview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.soltarex.album.preview.view.SmartTouchLayout;

public final class SmartTouchFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmartTouchLayout layout;

    public SmartTouchFadeListener(SmartTouchLayout smartTouchLayout) {
        layout = smartTouchLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // Any real fraction passes one of the two comparisons, so only the threshold test decides.
        if (0.0f < it.getAnimatedFraction() || it.getAnimatedFraction() < 1.0f) {
            float fraction = 1.0f - it.getAnimatedFraction();
            SmartTouchLayout layout = this.layout;
            if (fraction < layout.threshold) {
                ((ViewGroup) layout.getParent()).setBackgroundColor(
                    SmartTouchLayout.colorForFraction(fraction));
            }
        }
    }
}
