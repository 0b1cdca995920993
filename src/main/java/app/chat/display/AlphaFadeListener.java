/*
 * Applies each animated float as the view's alpha and switches its visibility at the ends of a
 * fade. When fading out, a view that reaches alpha 0 or less while still visible is set gone. When
 * fading in, a view that is not yet visible is made visible.
 */
package app.chat.display;

import app.upload.SdkHelper;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final boolean visible;

    public AlphaFadeListener(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as the ofFloat animators of animateFade do.
        float fFloatValue = (Float) valueAnimator.getAnimatedValue();
        View view = this.view;
        view.setAlpha(fFloatValue);
        if (!visible && view.getAlpha() <= 0.0f && SdkHelper.isVisible(view)) {
            SdkHelper.setGone(view);
        }
        if (visible && view.getAlpha() >= 0.0f && !SdkHelper.isVisible(view)) {
            SdkHelper.setVisible(view);
        }
    }
}
