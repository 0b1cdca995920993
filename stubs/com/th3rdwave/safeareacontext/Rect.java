// Stand-in for react-native-safe-area-context's frame (not served by Maven): a view's position and
// size inside a parent.
package com.th3rdwave.safeareacontext;

public class Rect {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
