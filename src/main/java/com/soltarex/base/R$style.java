package com.soltarex.base;

/**
 * Theme identifier. It must match the packaged resource table.
 */
public final class R$style {
    public static final int AppUpdateDialogActivityTheme;

    static {
        AppUpdateDialogActivityTheme = 2132017165;
    }
}
