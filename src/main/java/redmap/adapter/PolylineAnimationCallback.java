/*
 * An animation callback that removes its polyline from the map when the animation ends, so the
 * line lasts only as long as the animation.
 */
package redmap.adapter;

import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import app.map2.AnimationCallback;

public final class PolylineAnimationCallback extends AnimationCallback {

    public final Polyline polyline;

    public PolylineAnimationCallback(Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public final void onAnimationEnd() {
        this.polyline.remove();
    }
}
