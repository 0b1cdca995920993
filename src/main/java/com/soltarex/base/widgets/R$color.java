package com.soltarex.base.widgets;

/**
 * Colour identifier. It must match the packaged resource table.
 */
public final class R$color {
    public static final int color_c3c3c3;

    static {
        color_c3c3c3 = 2131099777;
    }
}
