/*
 * Lists the two render color spaces, sRGB and Display P3, each with an integer renderCode;
 * ColorSpaceMapper keys on declaration order, so reordering constants changes its mapping.
 */
package app.media;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenderColorSpace {
    SRGB(0),
    DISPLAY_P3(1);

    private static final EnumEntries<RenderColorSpace> entries = EnumEntriesKt.enumEntries(values());
    private final int renderCode;

    public static EnumEntries<RenderColorSpace> getEntries() {
        return RenderColorSpace.entries;
    }

    public final int getRenderCode() {
        return this.renderCode;
    }

    RenderColorSpace(int renderCode) {
        this.renderCode = renderCode;
    }

}
