package app.chat.display;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public final class FadeAnimators {
    /**
     * When z is true the fade runs from 0 to f; otherwise it runs from f to 0. j is the duration
     * and j2 the start delay. The animator is started before it is returned.
     */
    public static ValueAnimator animateFade(ImageView imageView, boolean z, long j, long j2, float f) {
        float f2;
        if (z) {
            f2 = 0.0f;
        } else {
            f2 = f;
        }
        float[] fArr = new float[2];
        if (!z) {
            f = 0.0f;
        }
        fArr[0] = f2;
        fArr[1] = f;
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(fArr);
        valueAnimatorOfFloat.setDuration(j);
        valueAnimatorOfFloat.addUpdateListener(new AlphaFadeListener(imageView, z));
        valueAnimatorOfFloat.setStartDelay(j2);
        valueAnimatorOfFloat.start();
        return valueAnimatorOfFloat;
    }
}
