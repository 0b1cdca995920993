/*
 * Animator listener that runs a supplied callback when an animation ends, and ignores start,
 * repeat and cancel events.
 */
package com.soltarex.feed.widget;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackAnimatorListener implements Animator.AnimatorListener {
    public final FeedDetailDynamicLayout layout;
    public final Function0<Unit> callback;
    
    @Override
    public final void onAnimationRepeat(Animator it) {
    }
    
    @Override
    public final void onAnimationCancel(Animator it) {
    }
    
    @Override
    public final void onAnimationEnd(Animator it) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // still runs the callback.
        callback.invoke();
    }
    
    @Override
    public final void onAnimationStart(Animator it) {
    }
    
    public CallbackAnimatorListener(FeedDetailDynamicLayout layout, Function0<Unit> callback) {
        super();
        this.layout = layout;
        this.callback = callback;
    }
}
