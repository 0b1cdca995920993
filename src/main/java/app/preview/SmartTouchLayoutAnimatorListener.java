/*
 * Runs the layout's end-of-animation work when an animator finishes: the optional animation
 * callback is notified first, then SmartTouchLayout.finishAnimation is applied to the layout.
 * Start, repeat and cancel are ignored.
 */
package app.preview;

import android.animation.Animator;

import com.soltarex.album.preview.view.SmartTouchLayout;

public final class SmartTouchLayoutAnimatorListener implements Animator.AnimatorListener {
    public final SmartTouchLayout layout;

    public SmartTouchLayoutAnimatorListener(SmartTouchLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so this work runs for cancelled
        // animations as well.
        SmartTouchLayout.AnimationCallback callback = layout.animationCallback;
        if (callback != null) {
            callback.onAnimationEnd();
        }
        SmartTouchLayout.finishAnimation(this.layout);
    }
}
