/*
 * Wraps a Tencent Marker behind the app's MarkerDelegate. Positions pass through
 * CoordinateConverter, and the app's XY animations are rebuilt as SDK animations. Every animation
 * built here reports to the one shared listener, which runs and then drops animationEndCallback.
 * setAnimation hands an animation to the marker and startAnimation asks the marker to start it.
 * clear drops both the pending callback and the marker's animation.
 */
package redmap.adapter;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.AlphaAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationSet;
import com.tencent.tencentmap.mapsdk.maps.model.BaseAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import app.map2.MarkerDelegate;
import app.map2.XYAlphaAnimation;
import app.map2.XYAnimation;
import app.map2.XYAnimationSet;
import app.map2.XYScaleAnimation;
import app.map2.XYTranslateAnimation;
import app.map3.CoordinateConverter;

public final class MarkerAdapter extends MarkerDelegate {

    public final Marker marker;

    /**
     * Runs when the next animation built here ends, then is cleared. Set it again for each
     * animation that needs it.
     */
    public Function0<Unit> animationEndCallback;

    /**
     * One listener instance is shared by every animation this adapter creates, so any of them
     * ending runs the same callback.
     */
    public final AnimationListener animationListener;

    public MarkerAdapter(Marker marker) {
        this.marker = marker;
        this.animationListener = new AnimationListener() {
            @Override
            public final void onAnimationEnd() {
                // The callback is cleared first and invoked after, so it fires at most once per
                // assignment. A callback assigned from inside invoke stays for the next animation.
                Function0<Unit> function0 = MarkerAdapter.this.animationEndCallback;
                MarkerAdapter.this.animationEndCallback = null;
                if (function0 != null) {
                    function0.invoke();
                }
            }

            @Override
            public final void onAnimationStart() {
            }
        };
    }

    @Override
    public final void setAnimation(XYAnimationSet xYAnimationSet) {
        // The checks go through Object so that a lone scale, alpha or translate animation passed
        // in is converted as itself. Anything else is read as a set of child animations.
        if ((Object) xYAnimationSet instanceof XYScaleAnimation) {
            XYScaleAnimation xYScaleAnimation = (XYScaleAnimation) (Object) xYAnimationSet;
            // Interpolator, listener and duration are copied onto the SDK animation before it is
            // given to the marker.
            ScaleAnimation scaleAnimation = new ScaleAnimation(xYScaleAnimation.fromX, xYScaleAnimation.toX, xYScaleAnimation.fromY, xYScaleAnimation.toY);
            scaleAnimation.setInterpolator(xYScaleAnimation.interpolator);
            scaleAnimation.setAnimationListener(this.animationListener);
            scaleAnimation.setDuration(xYScaleAnimation.duration);
            this.marker.setAnimation(scaleAnimation);
        } else if ((Object) xYAnimationSet instanceof XYAlphaAnimation) {
            XYAlphaAnimation xYAlphaAnimation = (XYAlphaAnimation) (Object) xYAnimationSet;
            AlphaAnimation alphaAnimation = new AlphaAnimation(xYAlphaAnimation.fromAlpha, xYAlphaAnimation.toAlpha);
            alphaAnimation.setInterpolator(xYAlphaAnimation.interpolator);
            alphaAnimation.setAnimationListener(this.animationListener);
            alphaAnimation.setDuration(xYAlphaAnimation.duration);
            this.marker.setAnimation(alphaAnimation);
        } else if ((Object) xYAnimationSet instanceof XYTranslateAnimation) {
            XYTranslateAnimation xYTranslateAnimation = (XYTranslateAnimation) (Object) xYAnimationSet;
            // Only the target point is taken; it is converted to an SDK LatLng for the translate.
            TranslateAnimation translateAnimation = new TranslateAnimation(CoordinateConverter.toLatLng(xYTranslateAnimation.target));
            translateAnimation.setInterpolator(xYTranslateAnimation.interpolator);
            translateAnimation.setAnimationListener(this.animationListener);
            translateAnimation.setDuration(xYTranslateAnimation.duration);
            this.marker.setAnimation(translateAnimation);
        } else {
            // Children get no listener, interpolator or duration of their own; those are set once
            // on the whole set below.
            AnimationSet animationSet = new AnimationSet(true);
            // Each child is mapped by its type. A type outside the four checked throws
            // NoWhenBranchMatchedException before the marker is touched.
            for (XYAnimation next : (ArrayList<XYAnimation>) xYAnimationSet.animations) {
                BaseAnimation addAnimation;
                if (next instanceof XYScaleAnimation) {
                    XYScaleAnimation xYScaleAnimation = (XYScaleAnimation) next;
                    addAnimation = new ScaleAnimation(xYScaleAnimation.fromX, xYScaleAnimation.toX, xYScaleAnimation.fromY, xYScaleAnimation.toY);
                } else if (next instanceof XYAlphaAnimation) {
                    XYAlphaAnimation xYAlphaAnimation = (XYAlphaAnimation) next;
                    addAnimation = new AlphaAnimation(xYAlphaAnimation.fromAlpha, xYAlphaAnimation.toAlpha);
                } else if (next instanceof XYTranslateAnimation) {
                    addAnimation = new TranslateAnimation(CoordinateConverter.toLatLng(((XYTranslateAnimation) next).target));
                } else {
                    if (!(next instanceof XYAnimationSet)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // nested animation sets are added as null
                    addAnimation = null;
                }
                animationSet.addAnimation(addAnimation);
            }
            animationSet.setDuration(xYAnimationSet.duration);
            // Only the set carries the shared listener, so the end callback runs when the set
            // ends.
            animationSet.setAnimationListener(this.animationListener);
            animationSet.setInterpolator(xYAnimationSet.interpolator);
            this.marker.setAnimation(animationSet);
        }
    }

    @Override
    public final void setIconView(View view) {
        // The icon is built from the view as it is when this is called.
        this.marker.setIcon(BitmapDescriptorFactory.fromView(view));
    }

    @Override
    public final void setZIndex(float f11) {
        // The SDK takes an int z-index, so the float is truncated toward zero: 2.9 becomes 2 and
        // -1.5 becomes -1.
        this.marker.setZIndex((int) f11);
    }

    @Override
    public final void setTitle(String str) {
        this.marker.setTitle(str);
    }

    /**
     * Not an override, unlike getSnippet; it writes straight to the marker.
     */
    public final void setSnippet(String str) {
        this.marker.setSnippet(str);
    }

    @Override
    public final String getSnippet() {
        return this.marker.getSnippet();
    }

    @Override
    public final Object getTag() {
        return this.marker.getTag();
    }

    @Override
    public final XYLatLng getPosition() {
        // Converted on each call, so it follows the marker's current position.
        return CoordinateConverter.toXYLatLng(this.marker.getPosition());
    }

    @Override
    public final String getTitle() {
        return this.marker.getTitle();
    }

    @Override
    public final void hideInfoWindow() {
        this.marker.hideInfoWindow();
    }

    @Override
    public final void showInfoWindow() {
        this.marker.showInfoWindow();
    }

    @Override
    public final void clear() {
        // Dropped first, so no end callback stays pending for a later animation.
        this.animationEndCallback = null;
        this.marker.setAnimation(null);
    }

    /**
     * Not an override; it asks the marker to start the animation that setAnimation last attached.
     */
    public final void startAnimation() {
        this.marker.startAnimation();
    }

    @Override
    public final void remove() {
        // Removes the marker from the map; this adapter still holds the reference.
        this.marker.remove();
    }

    @Override
    public final void setAlpha(float f11) {
        this.marker.setAlpha(f11);
    }
}
