/*
 * An Animator listener bound to one IMZoomableFrameLayout that acts only when the animation is
 * cancelled, at which point it calls the layout's isZoomed(). Start, end and repeat are left
 * empty.
 */
package app.zoom;

import android.animation.Animator;

import com.soltarex.chat.conversation.preview.IMZoomableFrameLayout;

/**
 * @property layout The instance of [IMZoomableFrameLayout] that is being animated.
 */
public final class LayoutCancelListener implements Animator.AnimatorListener {
    public final IMZoomableFrameLayout layout;

    /**
     * The layout is fixed at construction, so each listener instance serves one layout.
     */
    public LayoutCancelListener(IMZoomableFrameLayout layout) {
        this.layout = layout;
    }

    private final void checkZoomOnCancel(IMZoomableFrameLayout layout) {
        int idleState = IMZoomableFrameLayout.IDLE_STATE;
        layout.isZoomed();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        checkZoomOnCancel(this.layout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
