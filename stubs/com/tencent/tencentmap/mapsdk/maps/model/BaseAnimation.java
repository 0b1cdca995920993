/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;

/** A marker animation; the stand-in applies its end state at once and reports start and end. */
public abstract class BaseAnimation {
    public Interpolator interpolator;
    public AnimationListener listener;
    public long duration;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Applies the end state to the marker. */
    abstract void apply(Marker marker);
}
