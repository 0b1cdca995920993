/*
 * Shares one fast-out-slow-in interpolator and offers linear interpolation between two integers.
 */
package animation;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class AnimationHelper {
    public static final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * The result is rounded to the nearest int. For example, start 10, end 20 and fraction 0.25
     * give round(2.5) = 3, plus 10 = 13. Fractions outside 0..1 extrapolate past the ends.
     */
    public static int lerp(int start, int end, float fraction) {
        return Math.round(fraction * (end - start)) + start;
    }
}
