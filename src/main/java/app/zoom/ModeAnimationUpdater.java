package app.zoom;

import android.animation.ValueAnimator;
import android.view.View;

import app.barrage.BarrageManager;

import java.util.ArrayList;

/**
 * Update listener with two modes: mode 0 scaled the translation of the IM image preview's
 * zoomable layout (a class the tree lacks and nothing creates, so that mode is left out), mode 1
 * moves a view along an arc using the animated fraction.
 *
 * @property target The view being animated.
 */
public final class ModeAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View target;
    public final float factorX;
    public final float factorY;

    /**
     * Mode 1. Any view may be moved along the arc.
     */
    public ModeAnimationUpdater(float translationX, float translationY, View target) {
        this.mode = 1;
        this.factorX = translationX;
        this.factorY = translationY;
        this.target = target;
    }

    private final void updateArcTranslation(float translationX, View view, float translationY, ValueAnimator animator) {
        ArrayList pendingBarrages = BarrageManager.pendingBarrageList;
        float fraction = animator.getAnimatedFraction();

        float xTranslation = fraction * translationX;
        float invertedScale = 1.0f - fraction;

        float arcX = xTranslation * invertedScale;
        // 4 * f * (1 - f) is 0 at both ends and 1 at f = 0.5. A translationX of 80 therefore peaks
        // at 80 mid-way and returns to 0.
        float arcTranslationX = arcX * 4;

        // Always moves up, reaching -|translationY| at the end whatever the sign of translationY.
        float arcTranslationY = -Math.abs(translationY) * fraction;
        view.setTranslationX(arcTranslationX);
        view.setTranslationY(arcTranslationY);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 1:
                updateArcTranslation(this.factorX, this.target, this.factorY, animator);
                return;
            default:
                return;
        }
    }
}
