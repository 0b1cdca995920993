/*
 * An Animator listener bound to one IMZoomableFrameLayout whose only active callback is
 * onAnimationEnd, which passes the layout to handleEnd. Start, cancel and repeat are empty.
 */
package app.zoom;

import android.animation.Animator;

import com.soltarex.chat.conversation.preview.IMZoomableFrameLayout;

/**
 * @property layout The instance of [IMZoomableFrameLayout] that is being animated.
 */
public final class LayoutEndListener implements Animator.AnimatorListener {
    public final IMZoomableFrameLayout layout;

    public LayoutEndListener(IMZoomableFrameLayout layout) {
        this.layout = layout;
    }

    private final void handleEnd(IMZoomableFrameLayout layout) {
        int idleState = IMZoomableFrameLayout.IDLE_STATE;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after a normal finish and also after a cancel, so handleEnd
        // runs in both cases.
        handleEnd(this.layout);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
