package pl.droidsonroids.gif;

/**
 * Each index constant addresses a position in its array, so the two must keep the same order.
 */
public final class R$styleable {
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifTextureView = { 2130969136, 2130969195 };
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
    public static final int[] GifView = { 2130969133, 2130969353 };
}
