/*
 * Serializable value holder for half-screen shadow settings: whether the shadow shows, its color,
 * height and corner, and whether it animates. Equality, hashing and the text form cover all five
 * fields.
 */
package app.reactnative.monitor;

import java.io.Serializable;

import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;

public final class HalfShadowConfig implements Serializable {

    /**
     * All fields are public and mutable, and each starts as off or zero.
     */
    public boolean halfShadow = false;
    public int halfShadowColor = 0;
    public double halfShadowHeight = 0.0;
    public float halfShadowCorner = 0.0f;
    public boolean halfAnimated = false;

    public HalfShadowConfig(int i) {
    }

    public HalfShadowConfig() {
        this(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HalfShadowConfig)) {
            return false;
        }
        HalfShadowConfig halfShadow = (HalfShadowConfig) obj;
        // Height and corner use Double.compare and Float.compare, so NaN equals NaN while 0.0 and
        // -0.0 count as different.
        return this.halfShadow == halfShadow.halfShadow && this.halfShadowColor == halfShadow.halfShadowColor && Double.compare(this.halfShadowHeight, halfShadow.halfShadowHeight) == 0 && Float.compare(this.halfShadowCorner, halfShadow.halfShadowCorner) == 0 && this.halfAnimated == halfShadow.halfAnimated;
    }

    @Override
    public final int hashCode() {
        int shadow = this.halfShadow ? 1 : 0;
        // The shadow flag contributes 31 when true and 0 when false; each later field is then
        // folded in by a helper with multiplier 31, in the same order that equals uses.
        int result = (shadow != 0 ? 1 : shadow) * 31;
        int colorHash = WindowInsetsHelper.combineIntHashPlain(this.halfShadowColor, result, 31);
        int heightHash = HashStringHelpers.hashDouble(this.halfShadowHeight, colorHash, 31);
        int cornerHash = HashStringHelpers.hashFloat(this.halfShadowCorner, heightHash, 31);
        int animated = this.halfAnimated ? 1 : 0;
        // The animated flag adds 1 or 0 at the end, with no further multiply.
        return cornerHash + (animated == 0 ? animated : 1);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HalfShadow(halfShadow=");
        sb.append(this.halfShadow);
        sb.append(", halfShadowColor=");
        sb.append(this.halfShadowColor);
        sb.append(", halfShadowHeight=");
        sb.append(this.halfShadowHeight);
        sb.append(", halfShadowCorner=");
        sb.append(this.halfShadowCorner);
        sb.append(", halfAnimated=");
        sb.append(this.halfAnimated);
        sb.append(")");
        return sb.toString();
    }
}
