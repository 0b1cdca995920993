/*
 * Builds the 400 ms animation sets that markers play when they appear and disappear, choosing the
 * set from the marker's tag. POI-text markers, with either the default or the transparent tag,
 * only fade, on an accelerating curve. Every other tag scales between 80% and 100% while fading,
 * on one shared path curve.
 */
package app.map.marker;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.PathInterpolator;

import app.map2.XYAlphaAnimation;
import app.map2.XYAnimationSet;
import app.map2.XYScaleAnimation;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerAnimations {
    public static XYAnimationSet createHideAnimator(Object obj) {
        MarkerType.PoiTextType.DEFAULT.getClass();
        // Tags are compared with equals, so a null or unmatched tag takes the scale-and-fade path.
        if (!Intrinsics.areEqual(obj, MarkerType.PoiTextType.TAG)) {
            MarkerType.PoiTextType.TransparentPoiTextType.INSTANCE.getClass();
            if (!Intrinsics.areEqual(obj, MarkerType.PoiTextType.TransparentPoiTextType.TAG)) {
                PathInterpolator pathInterpolator = new PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f);
                // Both axes shrink from 1 to 0.8 while alpha drops from 1 to 0, so the marker
                // fades as it contracts.
                XYScaleAnimation xYScaleAnimation = new XYScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, pathInterpolator);
                XYAlphaAnimation xYAlphaAnimation = new XYAlphaAnimation(1.0f, 0.0f, pathInterpolator);
                XYAnimationSet xYAnimationSet = new XYAnimationSet(400L, pathInterpolator);
                xYAnimationSet.add(xYScaleAnimation);
                xYAnimationSet.add(xYAlphaAnimation);
                return xYAnimationSet;
            }
        }
        // POI-text markers only fade out and keep their size.
        XYAlphaAnimation xYAlphaAnimation2 = new XYAlphaAnimation(1.0f, 0.0f, new AccelerateInterpolator());
        XYAnimationSet xYAnimationSet2 = new XYAnimationSet(400L, new AccelerateInterpolator());
        xYAnimationSet2.add(xYAlphaAnimation2);
        return xYAnimationSet2;
    }

    public static XYAnimationSet createShowAnimator(Object obj) {
        MarkerType.PoiTextType.DEFAULT.getClass();
        if (!Intrinsics.areEqual(obj, MarkerType.PoiTextType.TAG)) {
            MarkerType.PoiTextType.TransparentPoiTextType.INSTANCE.getClass();
            if (!Intrinsics.areEqual(obj, MarkerType.PoiTextType.TransparentPoiTextType.TAG)) {
                PathInterpolator pathInterpolator = new PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f);
                // Mirrors the hide set: it grows from 0.8 to 1 and fades in from 0 to 1 over the
                // same duration and curve.
                XYScaleAnimation xYScaleAnimation = new XYScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, pathInterpolator);
                XYAlphaAnimation xYAlphaAnimation = new XYAlphaAnimation(0.0f, 1.0f, pathInterpolator);
                XYAnimationSet xYAnimationSet = new XYAnimationSet(400L, pathInterpolator);
                xYAnimationSet.add(xYScaleAnimation);
                xYAnimationSet.add(xYAlphaAnimation);
                return xYAnimationSet;
            }
        }
        XYAlphaAnimation xYAlphaAnimation2 = new XYAlphaAnimation(0.0f, 1.0f, new AccelerateInterpolator());
        XYAnimationSet xYAnimationSet2 = new XYAnimationSet(400L, new AccelerateInterpolator());
        xYAnimationSet2.add(xYAlphaAnimation2);
        return xYAnimationSet2;
    }
}
