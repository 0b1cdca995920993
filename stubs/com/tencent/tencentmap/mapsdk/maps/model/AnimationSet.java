/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class AnimationSet extends BaseAnimation {
    public final List<BaseAnimation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
    }

    public boolean addAnimation(BaseAnimation animation) {
        return animation != null && animations.add(animation);
    }

    @Override
    void apply(Marker marker) {
        for (BaseAnimation a : animations) {
            a.apply(marker);
        }
    }
}
