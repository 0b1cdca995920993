/*
 * Animator listener that reacts only to an animation starting, by telling the held MapActivity to
 * show its icon animation; cancel, end and repeat events do nothing.
 */
package app.map.action;

import android.animation.Animator;

import com.soltarex.map.ui.MapActivity;

public final class ActivityAnimatorListener implements Animator.AnimatorListener {

    public final MapActivity activity;

    public ActivityAnimatorListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // This runs at start rather than end, so the icon animation plays alongside the animator
        // instead of after it.
        this.activity.showIconAnimation();
    }
}
