package com.soltarex.base;

/**
 * Drawable resource identifier. The value must match the resource table packaged with the app.
 */
public final class R$drawable {
    public static final int bg_black_corner_24dp;

    static {
        bg_black_corner_24dp = 2131230921;
    }
}
