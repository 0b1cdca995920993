/*
 * An Animator listener bound to one IMZoomableFrameLayout that acts only on cancellation, checking
 * whether both of the layout's translations are exactly zero. The other three callbacks are empty.
 */
package app.zoom;

import android.animation.Animator;

import com.soltarex.chat.conversation.preview.IMZoomableFrameLayout;

/**
 * @property layout The instance of [IMZoomableFrameLayout] that is being animated.
 */
public final class ResetIfIdleListener implements Animator.AnimatorListener {
    public final IMZoomableFrameLayout layout;

    public ResetIfIdleListener(IMZoomableFrameLayout layout) {
        this.layout = layout;
    }

    private final void checkTranslationOnCancel(IMZoomableFrameLayout layout) {
        // The comparison is exact, so a translation left at a tiny nonzero value such as 0.001
        // fails this test.
        if (layout.translateX == 0.0f && layout.translateY == 0.0f) {
            // Already at rest; nothing else is done here.
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        checkTranslationOnCancel(this.layout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
