/*
 * Maps a RenderColorSpace to Android's named ColorSpace by ordinal: the first constant gives sRGB,
 * the second Display P3, and any other ordinal throws NoWhenBranchMatchedException.
 */
package app.media;

import android.graphics.ColorSpace;

import kotlin.NoWhenBranchMatchedException;

public final class ColorSpaceMapper {

    public final static ColorSpace toColorSpace(RenderColorSpace renderColorSpace) {
        switch (renderColorSpace.ordinal()) {
            case 0:
                return ColorSpace.get(ColorSpace.Named.SRGB);
            case 1:
                return ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
