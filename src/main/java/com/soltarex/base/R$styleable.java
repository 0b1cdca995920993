package com.soltarex.base;

public final class R$styleable {
    public static final int StrokeTextView_strokeColor;
    public static final int StrokeTextView_strokeWidth;
    public static final int[] StrokeTextView;

    static {
        // These are indices into the StrokeTextView array, and the TypedArray keeps that array's
        // order. Indices and array entries must change together.
        StrokeTextView_strokeColor = 0;
        StrokeTextView_strokeWidth = 1;
        StrokeTextView = new int[]{2130969824, 2130969825};
    }
}
