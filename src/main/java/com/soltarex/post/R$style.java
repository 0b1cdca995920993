package com.soltarex.post;

/**
 * Generated style IDs. The values must match the packaged resources.
 */
public final class R$style {
    public static final int FeeInputDialogAnimation = 2132017468;
    public static final int PostEntranceDialogTheme = 2132017518;
}
