/*
 * Immutable value describing how to decode a bitmap: a sample size, a scale factor and an optional
 * crop region. Equality, hashing and text are all built from these three fields, so equal options
 * can be compared or used as keys.
 */
package app.imageload;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;
import unnamed.AppHelpers;

public final class DecodeOptions {
    public final Rect decodeRegion;
    public final int inSampleSize;
    public final float scaleFactor;

    public DecodeOptions(int inSampleSize, float scaleFactor, Rect decodeRegion) {
        this.inSampleSize = inSampleSize;
        this.scaleFactor = scaleFactor;
        this.decodeRegion = decodeRegion;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DecodeOptions)) {
            return false;
        }
        DecodeOptions decodeOptions = (DecodeOptions) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // while Intrinsics.areEqual lets two null regions match.
        return this.inSampleSize == decodeOptions.inSampleSize && Float.compare(this.scaleFactor, decodeOptions.scaleFactor) == 0 && Intrinsics.areEqual(this.decodeRegion, decodeOptions.decodeRegion);
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.inSampleSize) * 31;
        int withScale = HashStringHelpers.hashFloat(this.scaleFactor, hash, 31);
        Rect rect = this.decodeRegion;
        // A null region adds 0, so options without a region still hash without a null check
        // failing.
        return withScale + (rect == null ? 0 : rect.hashCode());
    }

    @Override
    public final String toString() {
        Rect rect = this.decodeRegion;
        return AppHelpers.appendTwoStrings(new StringBuilder("[ inSampleSize:").append(String.valueOf(this.inSampleSize)).append(", scaleFactor: ").append(String.valueOf(this.scaleFactor)).append(", decodeRegion: "), rect == null ? "null" : rect.toString(), " ]");
    }
}
