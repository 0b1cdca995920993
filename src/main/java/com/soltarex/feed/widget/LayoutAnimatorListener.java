/*
 * Animator listener that calls settleAfterAnimation on its FeedDetailDynamicLayout when an
 * animation ends, and does nothing on start, repeat or cancel.
 */
package com.soltarex.feed.widget;

import android.animation.Animator;

public final class LayoutAnimatorListener implements Animator.AnimatorListener {
    public final FeedDetailDynamicLayout layout;
    
    @Override
    public final void onAnimationRepeat(Animator it) {
    }
    
    @Override
    public final void onAnimationCancel(Animator it) {
    }
    
    @Override
    public final void onAnimationEnd(Animator it) {
        // Also reached after a cancel, because Android calls onAnimationEnd after
        // onAnimationCancel.
        layout.settleAfterAnimation();
    }
    
    @Override
    public final void onAnimationStart(Animator it) {
    }
    
    public LayoutAnimatorListener(FeedDetailDynamicLayout layout, int flag) {
        super();
        this.layout = layout;
    }
}
