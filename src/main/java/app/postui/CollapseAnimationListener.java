/*
 * Clears the animating flag of the shared ComponentLayoutState when the collapse animator ends,
 * which Android also reports after a cancel.
 */
package app.postui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CollapseAnimationListener extends AnimatorListenerAdapter {
    public final ComponentLayoutState state;
    public CollapseAnimationListener(ComponentLayoutState state) { this.state = state; }
    @Override
    public void onAnimationEnd(Animator animation) { state.animating = false; }
}
