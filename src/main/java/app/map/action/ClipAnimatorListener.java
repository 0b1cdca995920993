/*
 * Animation listener that turns child clipping and padding clipping back on for the map activity's
 * root view when an animation ends.
 */
package app.map.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltarex.map.ui.MapActivity;

public final class ClipAnimatorListener extends AnimatorListenerAdapter {

    public final MapActivity activity;

    public ClipAnimatorListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    /**
     * Android also calls this after a cancel, so clipping is restored whether the animation runs
     * out or is cancelled.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        MapActivity mapActivity = this.activity;
        // Restores clipping once the animation is over.
        mapActivity.getBinding().rootView.setClipChildren(true);
        mapActivity.getBinding().rootView.setClipToPadding(true);
    }
}
