/*
 * Clears the animating flag of the shared ComponentLayoutState once the expand animator ends; a
 * cancel also ends up in onAnimationEnd.
 */
package app.postui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ExpandAnimationListener extends AnimatorListenerAdapter {
    public final ComponentLayoutState state;

    public ExpandAnimationListener(ComponentLayoutState state) { this.state = state; }

    @Override
    public void onAnimationEnd(Animator animation) { state.animating = false; }
}
