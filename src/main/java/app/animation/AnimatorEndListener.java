/*
 * Clears the BounceAnimator's animatorSet when its animation stops, and on a normal end also runs
 * the supplied callback. The PostGroupAnimCallback argument is stored as a Function0, so it must
 * implement that interface.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.campus.post.PostGroupAnimCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final BounceAnimator bounceAnimator;
    public final Function0<Unit> onEnd;

    public AnimatorEndListener(BounceAnimator bounceAnimator, PostGroupAnimCallback onEnd) {
        this.bounceAnimator = bounceAnimator;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        bounceAnimator.animatorSet = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so onEnd runs for cancelled animations
        // as well.
        bounceAnimator.animatorSet = null;
        Function0<Unit> onEnd = this.onEnd;
        if (onEnd != null) {
            onEnd.invoke();
        }
    }
}
