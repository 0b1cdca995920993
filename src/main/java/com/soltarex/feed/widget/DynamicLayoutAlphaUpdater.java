/*
 * Animator listener that moves a detail layout vertically to each animated value. When fading is
 * on, it also sets the layout's alpha from the animation's progress.
 */
package com.soltarex.feed.widget;

import android.animation.ValueAnimator;

public final class DynamicLayoutAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FeedDetailDynamicLayout layout;
    public final boolean fadeEnabled;
    public final boolean reverseFade;
    public DynamicLayoutAlphaUpdater(FeedDetailDynamicLayout layout, boolean fadeEnabled,
                                     boolean reverseFade, float startY) {
        this.layout = layout;
        this.fadeEnabled = fadeEnabled;
        this.reverseFade = reverseFade;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.layout.setY(value);
        if (this.fadeEnabled) {
            float fraction = animator.getAnimatedFraction();
            // With reverseFade, a fraction of 0.25 gives alpha 0.75, so the layout fades out
            // rather than in.
            float alpha = this.reverseFade ? 1 - fraction : fraction;
            this.layout.setAlpha(alpha);
        }
    }
}
