package pl.droidsonroids.gif;

public final class R {

    /**
     * Each index constant addresses a position in its array, so the two must keep the same order.
     */
    public static final class styleable {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifTextureView = { 2130772528, 2130772587 };
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        public static final int[] GifView = { 2130772525, 2130772745 };
    }
}
