/*
 * Holds the start and end scale factors for each axis, plus an interpolator, for the map SDK.
 */
package app.map2;

import android.view.animation.Interpolator;

/** Scales a marker from (fromX, fromY) to (toX, toY). */
public final class XYScaleAnimation extends XYAnimation {
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    public final Interpolator interpolator;
    /**
     * Not set by the constructor, so it stays 0 until a caller assigns it.
     */
    public long duration;

    public XYScaleAnimation(float fromX, float toX, float fromY, float toY, Interpolator interpolator) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.interpolator = interpolator;
    }
}
