package app.chat.display;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public final class FadeAnimators {
    /**
     * When fadeIn is true the fade runs from 0 to alpha; otherwise it runs from alpha to 0. The
     * animator is started before it is returned.
     */
    public static ValueAnimator animateFade(ImageView imageView, boolean fadeIn, long duration, long startDelay, float alpha) {
        float startAlpha;
        if (fadeIn) {
            startAlpha = 0.0f;
        } else {
            startAlpha = alpha;
        }
        float[] values = new float[2];
        if (!fadeIn) {
            alpha = 0.0f;
        }
        values[0] = startAlpha;
        values[1] = alpha;
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(values);
        valueAnimatorOfFloat.setDuration(duration);
        valueAnimatorOfFloat.addUpdateListener(new AlphaFadeListener(imageView, fadeIn));
        valueAnimatorOfFloat.setStartDelay(startDelay);
        valueAnimatorOfFloat.start();
        return valueAnimatorOfFloat;
    }
}
