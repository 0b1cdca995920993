/*
 * Animates a view's bottom margin: each frame writes the animator's current Integer value into the
 * held MarginLayoutParams and reapplies them to the view so it lays out again.
 */
package com.soltarex.album.preview.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View layout;
    public final ViewGroup.MarginLayoutParams params;

    public MarginAnimationListener(ViewGroup.MarginLayoutParams marginLayoutParams, RelativeLayout relativeLayout) {
        this.params = marginLayoutParams;
        this.layout = relativeLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value
        // type fails this cast with a ClassCastException.
        int intValue = ((Integer) animatedValue).intValue();
        ViewGroup.MarginLayoutParams marginLayoutParams = this.params;
        marginLayoutParams.bottomMargin = intValue;
        this.layout.setLayoutParams(marginLayoutParams);
    }
}
