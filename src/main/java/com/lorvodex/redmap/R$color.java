package com.lorvodex.redmap;

/**
 * Android color resource ids; values must match the packaged resource table.
 */
public final class R$color {
    public static final int reds_Label=2131100684;
    public static final int reds_Red=2131100716;
}
