// Stand-in for react-native-safe-area-context's insets (an npm package; not served by Maven): the
// four edges that the app's overlap-insets helper (app.monitor.MiscUtils) measures.
package com.th3rdwave.safeareacontext;

public class EdgeInsets {
    public final float top;
    public final float right;
    public final float bottom;
    public final float left;

    public EdgeInsets(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }
}
