/*
 * Compose color constants, each built from a 32-bit ARGB value with ColorKt.Color.
 */
package app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
    public static final long translucentBlack = ColorKt.Color(2650800128L);
    public static final long opaqueBlack = ColorKt.Color(4278190080L);
    public static final long opaqueWhite = ColorKt.Color(4294967295L);
    public static final long dimBlack = ColorKt.Color(3422552064L);
    /**
     * These last two are passed as int literals and so use the Int overload of Color, which reads
     * the same ARGB layout.
     */
    public static final long faintBlack = ColorKt.Color(335544320);
    public static final long shadowTint = ColorKt.Color(221261876);

    static {
        ColorKt.Color(4294309365L);
    }
}
