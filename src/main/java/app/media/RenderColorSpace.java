package app.media;

import mz.a_2;
import mz.b_2;

/**
 * renderCode values 0 and 1 match declaration order. ColorSpaceMapper switches on ordinal, so
 * reordering the constants changes its mapping.
 */
public enum RenderColorSpace {
    SRGB(0),
    DISPLAY_P3(1);

    private static final a_2 entries = new b_2<>(values());
    private final int renderCode;

    public static a_2<RenderColorSpace> getEntries() {
        return RenderColorSpace.entries;
    }

    public final int getRenderCode() {
        return this.renderCode;
    }

    RenderColorSpace(int renderCode) {
        this.renderCode = renderCode;
    }

}
