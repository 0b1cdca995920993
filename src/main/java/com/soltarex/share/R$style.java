package com.soltarex.share;

/**
 * Style resource id for the share bottom sheet.
 */
public final class R$style {
    public static final int BottomSheetInputAdjustPan = 2132017446;
}
