/*
 * Carries a move target and an interpolator for the map SDK. The duration stays 0 unless a caller
 * assigns it after construction.
 */
package app.map2;

import android.view.animation.Interpolator;

import com.lorvodex.redmap.basemap.model.XYLatLng;

/** Moves a marker to target. */
public final class XYTranslateAnimation extends XYAnimation {
    public final XYLatLng target;
    public final Interpolator interpolator;
    public long duration;

    public XYTranslateAnimation(XYLatLng target, Interpolator interpolator) {
        this.target = target;
        this.interpolator = interpolator;
    }
}
