/*
 * Adapts a Kotlin no-argument callback into an Animator listener that runs the callback once the
 * animation reports its end.
 */
package app.codeparse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    public final Function0<Unit> onEnd;

    public FadeOutAnimatorListener(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also reports the end after a cancel, so the callback runs in that case too.
        onEnd.invoke();
    }
}
