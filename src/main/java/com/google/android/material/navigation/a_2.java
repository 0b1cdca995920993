package com.google.android.material.navigation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The shrinker's merged update listener (not material's), written from its caller: kind 1 scales
 * the chat's long-press menu by the animated value, so it grows out of its pivot.
 */
public final class a_2 implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public a_2(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
