package com.soltarex.poi;

/**
 * Generated drawable IDs. The values must match the packaged resources, so don't edit them by
 * hand.
 */
public final class R$drawable {
    public static final int bg_rounded_black = 2131230965;
    public static final int bg_rounded_gray = 2131230966;
    public static final int icon_locate_marker = 2131231448;
}
