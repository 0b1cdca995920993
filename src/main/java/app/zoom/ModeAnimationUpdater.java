/*
 * One update listener class serves two animations, chosen by the constructor used. Mode 0 holds an
 * IMZoomableFrameLayout and scales its translation by the animated value; mode 1 holds any view
 * and moves it along an arc by the animated fraction. The mode and both factors are fixed at
 * construction.
 */
package app.zoom;

import android.animation.ValueAnimator;
import android.view.View;

import com.soltarex.chat.conversation.preview.IMZoomableFrameLayout;

import app.barrage.BarrageManager;

import java.util.ArrayList;

/**
 * Update listener with two modes: mode 0 scales the translation of an [IMZoomableFrameLayout]
 * by the animated value, mode 1 moves a view along an arc using the animated fraction.
 *
 * @property target The view being animated.
 */
public final class ModeAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View target;
    public final float factorX;
    public final float factorY;

    /**
     * Mode 0 stores the layout as a View, and onAnimationUpdate casts it back; the cast holds
     * because only this constructor sets mode 0.
     */
    public ModeAnimationUpdater(IMZoomableFrameLayout layout, float translateX, float translateY) {
        this.mode = 0;
        this.target = layout;
        this.factorX = translateX;
        this.factorY = translateY;
    }

    public ModeAnimationUpdater(float translationX, float translationY, View target) {
        this.mode = 1;
        this.factorX = translationX;
        this.factorY = translationY;
        this.target = target;
    }

    private final void updateZoomTranslation(IMZoomableFrameLayout layout, float translateX, float translateY, ValueAnimator animator) {
        int idleState = IMZoomableFrameLayout.IDLE_STATE;
        float animationValue = (Float) animator.getAnimatedValue();
        // Translation is the factor times the value, so translateX 80 at value 0.5 gives 40. The
        // animated value must be a Float.
        layout.translateX = translateX * animationValue;
        layout.translateY = translateY * animationValue;
        layout.invalidate();
    }

    private final void updateArcTranslation(float translationX, View view, float translationY, ValueAnimator animator) {
        ArrayList pendingBarrages = BarrageManager.pendingBarrageList;
        float fraction = animator.getAnimatedFraction();

        float xTranslation = fraction * translationX;
        float invertedScale = 1.0f - fraction;

        float arcX = xTranslation * invertedScale;
        // 4 * f * (1 - f) * translationX rises from 0 to translationX at f = 0.5 and falls back to
        // 0 at f = 1. With translationX 100, f = 0.25 gives 75.
        float arcTranslationX = arcX * 4;

        // The vertical offset uses the magnitude of translationY, so it only grows negative,
        // reaching -|translationY| at the end.
        float arcTranslationY = -Math.abs(translationY) * fraction;
        view.setTranslationX(arcTranslationX);
        view.setTranslationY(arcTranslationY);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:
                updateZoomTranslation((IMZoomableFrameLayout) this.target, this.factorX, this.factorY, animator);
                return;
            case 1:
                updateArcTranslation(this.factorX, this.target, this.factorY, animator);
                return;
            default:
                return;
        }
    }
}
