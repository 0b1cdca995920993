package com.soltarex.scanner;

/**
 * Layout resource id for the scanner activity.
 */
public final class R$layout {
    public static final int activity_qr_code_scanner_v2 = 2131558443;
}
