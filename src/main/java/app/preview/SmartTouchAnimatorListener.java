/*
 * Animator listener for a SmartTouchLayout that acts only at the end: it runs the layout's end
 * callback, if one is set, before calling SmartTouchLayout.finishTouch.
 */
package app.preview;

import android.animation.Animator;

import com.soltarex.album.preview.view.SmartTouchLayout;

public final class SmartTouchAnimatorListener implements android.animation.Animator.AnimatorListener {
    public final SmartTouchLayout layout;

    public SmartTouchAnimatorListener(SmartTouchLayout smartTouchLayout) {
        layout = smartTouchLayout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        SmartTouchLayout layout = this.layout;
        SmartTouchLayout.EndCallback endCallback = this.layout.endCallback;
        if (endCallback != null) endCallback.onEnd();
        SmartTouchLayout.finishTouch(layout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {}

    @Override
    public final void onAnimationStart(Animator animator) {}
}
