/*
 * Composite animation: a mutable list of child XYAnimation entries added one at a time, with one
 * duration and interpolator for the whole group.
 */
package app.map2;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public final class XYAnimationSet extends XYAnimation {
    public final long duration;
    public final ArrayList<XYAnimation> animations;
    public final Interpolator interpolator;

    public XYAnimationSet(long duration, Interpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;
        animations = new ArrayList<XYAnimation>();
    }

    public XYAnimationSet() {
        // Default group: zero duration and a linear interpolator.
        this(0L, new LinearInterpolator());
    }

    public final void add(XYAnimation animation) {
        animations.add(animation);
    }
}
