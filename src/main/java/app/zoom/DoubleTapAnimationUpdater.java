/*
 * Drives each frame of a double-tap zoom animation on an IMZoomableFrameLayout. Each update reads
 * the animator's value, writes a new scale and translation into the layout's public fields, logs
 * them and invalidates the layout so it redraws. All frame state lives in the layout; the updater
 * holds only the constants it was built with.
 */
package app.zoom;

import android.animation.ValueAnimator;

import com.soltarex.chat.conversation.preview.IMZoomableFrameLayout;

import app.chat.display.ImLog;

import unnamed.MixedMathStringUtils;

/**
 * Update listener for the double tap animation of an [IMZoomableFrameLayout]: it interpolates
 * the scale factor, moves the translation back towards zero and redraws the layout.
 *
 * @property layout The [IMZoomableFrameLayout] being animated.
 */
public final class DoubleTapAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final IMZoomableFrameLayout layout;
    public final float scaleFactor;
    public final float translateY;
    public final float translateX;
    public final float value;

    public DoubleTapAnimationUpdater(IMZoomableFrameLayout layout, float scaleFactor, float translateY, float translateX, float value) {
        this.layout = layout;
        this.scaleFactor = scaleFactor;
        this.translateY = translateY;
        this.translateX = translateX;
        this.value = value;
    }

    private final void applyAnimationValue(IMZoomableFrameLayout layout, float startScale, float targetScale, float startTranslateX, float startTranslateY, ValueAnimator animator) {
        int idleState = IMZoomableFrameLayout.IDLE_STATE;
        // The cast needs a float-valued animator; one that produces Integer values would throw
        // ClassCastException on the first frame.
        float animationValue = (Float) animator.getAnimatedValue();
        float desiredScaleFactor = MixedMathStringUtils.interpolate(targetScale, startScale, animationValue, startScale);
        // The translation shrinks linearly as start times (1 - value): a start of 120 gives 90 at
        // value 0.25 and 0 at value 1.
        float desiredTranslateX = startTranslateX - (animationValue * startTranslateX);
        layout.translateX = desiredTranslateX;
        float desiredTranslateY = startTranslateY - (animationValue * startTranslateY);
        layout.translateY = desiredTranslateY;
        StringBuilder message = new StringBuilder().append("animateScaleDoubleTap translateX is ");
        float currentTranslateX = layout.translateX;
        StringBuilder messageWithX = message.append(currentTranslateX).append(", translateY is ");
        float currentTranslateY = layout.translateY;
        // The log reads back the translations just stored together with the computed scale, before
        // that scale is written into the layout.
        ImLog.info("IMZoomableFrameLayout", messageWithX.append(currentTranslateY).append(", scaleFactor is ").append(desiredScaleFactor).toString());
        layout.scaleFactor = desiredScaleFactor;
        // Invalidation comes after the scale and both translations are set, so the next draw sees
        // all three from the same frame.
        layout.invalidate();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        applyAnimationValue(this.layout, this.scaleFactor, this.translateY, this.translateX, this.value, animator);
    }
}
