package app.zoom;

import android.animation.Animator;

import com.soltarex.chat.conversation.preview.IMZoomableFrameLayout;

/**
 * Clears the translation of the layout and redraws it when the animation ends.
 *
 * @property layout The instance of [IMZoomableFrameLayout] that is being animated.
 */
public final class ResetOnEndListener implements Animator.AnimatorListener {
    public final IMZoomableFrameLayout layout;

    public ResetOnEndListener(IMZoomableFrameLayout layout) {
        this.layout = layout;
    }

    private static final void resetOnEnd(IMZoomableFrameLayout layout) {
        // Only translation is cleared; scaleFactor keeps its value.
        layout.translateX = 0.0f;
        layout.translateY = 0.0f;
        layout.invalidate();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after a cancel as well, so the translation is cleared on
        // either outcome.
        resetOnEnd(this.layout);
    }
}
