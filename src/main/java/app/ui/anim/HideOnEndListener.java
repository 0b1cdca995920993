/*
 * Listens for an animation to finish, then detaches every listener from that animator, hides the
 * view with GONE, restores its alpha and runs an optional callback.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class HideOnEndListener
extends AnimatorListenerAdapter {
    public final View view;
    public final Function0<kotlin.Unit> callback;

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clearing the listeners first means that if this animator is reused, neither this
        // listener nor any other attached one is called again.
        animation.removeAllListeners();
        this.view.setVisibility(View.GONE);
        // Alpha goes back to 1 so that the view is fully opaque the next time it is made visible.
        this.view.setAlpha(1.0f);
        Function0<kotlin.Unit> function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public HideOnEndListener(View view, Function0<kotlin.Unit> function0) {
        this.view = view;
        this.callback = function0;
    }
}
