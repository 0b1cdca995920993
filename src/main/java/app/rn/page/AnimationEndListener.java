package app.rn.page;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Links an Animator to the destroy callback. Only onAnimationEnd acts. Android also calls
 * onAnimationEnd after a cancel, so a cancelled animation still runs the callback.
 */
public final class AnimationEndListener implements Animator.AnimatorListener {
    public final Function0<Unit> endCallback;

    public AnimationEndListener(Function0<Unit> endCallback) {
        this.endCallback = endCallback;
    }

    /**
     * No-op implementation of the cancel callback.
     *
     * @param animation the canceled animation
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * Called when the animation ends and triggers the configured completion callback.
     *
     * @param animation the animation that has ended
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        // Runs once for each end of the animation.
        endCallback.invoke();
    }

    /**
     * No-op implementation of the repeat callback for an AnimatorListener.
     *
     * @param animation the animation that is repeating
     */
    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    /**
     * Animation start callback that intentionally performs no action.
     *
     * @param animation the animation that is starting; ignored by this implementation.
     */
    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
