/*
 * When an animation ends, hides the target view with GONE, restores its alpha, and then runs an
 * optional end action.
 */
package uiutil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    // 隐藏视图
    @Override
    public void onAnimationEnd(Animator dom) {
        // Clearing the listeners, this one included, stops a reused animator from hiding the view
        // again.
        dom.removeAllListeners();
        View target = this.target;
        target.setVisibility(View.GONE);
        // A fade-out leaves alpha at 0. Resetting it means a later VISIBLE shows the view at full
        // opacity.
        target.setAlpha(1.0F);
        Function0<Unit> action = this.endAction;
        if (action != null) {
            action.invoke();
        }
    }

    public final View target;
    public final Function0<Unit> endAction;

    public HideOnAnimationEndListener(View t, Function0<Unit> endAction) {
        this.target = t;
        this.endAction = endAction;
    }
}
