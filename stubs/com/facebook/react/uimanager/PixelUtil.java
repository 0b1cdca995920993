// Stand-in for React Native's PixelUtil (the engine is not served): pixels to the density-independent
// points that JS works in.
package com.facebook.react.uimanager;

public final class PixelUtil {
    private PixelUtil() {
    }

    public static float toDIPFromPixel(float value) {
        return value / DisplayMetricsHolder.getWindowDisplayMetrics().density;
    }
}
