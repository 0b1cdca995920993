/*
 * Runs a WelcomeOverlayShower when an animation ends, so the overlay's delayed dismissal is
 * scheduled only after the animation has finished.
 */
package app.codeparse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class OverlayAnimatorListener extends AnimatorListenerAdapter {
    public final Function0<Unit> onEnd;

    public OverlayAnimatorListener(WelcomeOverlayShower onEnd) {
        super();
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onEnd.invoke();
    }
}
