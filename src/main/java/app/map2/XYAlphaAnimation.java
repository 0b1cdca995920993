/*
 * Describes a fade between two alpha values with an interpolator, as one kind of XYAnimation that
 * an XYAnimationSet can hold. The class behaves as a value: equals, hashCode and toString read the
 * same four fields in the same order, so instances with equal alphas, an equal interpolator and
 * equal duration match and hash alike.
 */
package app.map2;

import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import unnamed.HashStringHelpers;


public final class XYAlphaAnimation extends XYAnimation {
    public final float fromAlpha;
    public final float toAlpha;
    public final Interpolator interpolator;
    public final long duration;

    public XYAlphaAnimation(float fromAlpha, float toAlpha, BaseInterpolator interpolator) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.interpolator = interpolator;
        // The constructor takes no duration, so every instance built here carries 0.
        this.duration = 0L;
    }

    @Override
    public final String toString() {
        return "XYAlphaAnimation(fromAlpha=" + this.fromAlpha + ", toAlpha=" + this.toAlpha + 
                ", interpolator=" + this.interpolator + ", duration=" + this.duration + ")";
    }

    @Override
    public final int hashCode() {
        // fromAlpha seeds the hash, then toAlpha, interpolator and duration are folded in with
        // multiplier 31.
        int result = Float.hashCode(this.fromAlpha) * 31;
        int hash = HashStringHelpers.hashFloat(this.toAlpha, result, 31);
        int d = (this.interpolator.hashCode() + hash) * 31;
        return Long.hashCode(this.duration) + d;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof XYAlphaAnimation)) {
            return false;
        }

        XYAlphaAnimation otherAnimation = (XYAlphaAnimation) other;
        if (Float.compare(this.fromAlpha, otherAnimation.fromAlpha) != 0) {
            return false;
        }

        if (Float.compare(this.toAlpha, otherAnimation.toAlpha) != 0) {
            return false;
        }

        // Null-tolerant equality through the interpolator's own equals; an interpolator class that
        // does not override it matches only the same instance.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.interpolator, otherAnimation.interpolator)) {
            return false;
        }

        return this.duration == otherAnimation.duration;
    }
}
