/*
 * Holds pinch state for live photo playback and turns the change in finger span into a scale
 * factor. The constructor reads the touch slop and the app's target SDK. Above SDK 18 it enables
 * gestures and builds a GestureDetector whose GestureListener receives this controller.
 * computeScale reads touchMode, pinchInward, initialSpan and currentSpan, which this class sets
 * only in the constructor. ZoomCallback is the interface the stored listener implements.
 */
package com.soltarex.album.live.view;

import android.content.Context;
import android.view.GestureDetector;

import gesture.GestureListener;

import app.helper.AppHelper;

/**
 * Tracks pinch-scale gesture state for live photo playback.
 */
public final class LivePhotoZoomController {

    public final ZoomCallback listener;

    public boolean gestureEnabled;
    public boolean fullGestureSupport;

    public int touchMode;
    public float startX;
    public float startY;
    public boolean scaling;
    public final int pointerCount;
    public final int maxPointerCount;
    public GestureDetector gestureDetector;

    public boolean pinchInward;
    public float initialSpan;
    public float currentSpan;
    public float scaleFactor;
    /** The span change that starts a pinch, as in the framework's ScaleGestureDetector (twice the touch slop). */
    public final int inclinedDistance;

    public LivePhotoZoomController(Context context, ZoomCallback listener) {
        this.touchMode = 0;
        this.listener = listener;
        this.pointerCount = AppHelper.intOf(2);
        this.maxPointerCount = this.pointerCount;
        this.inclinedDistance = android.view.ViewConfiguration.get(context).getScaledTouchSlop() * 2;

        // Gestures and the detector need a target SDK above 18, and fullGestureSupport needs one
        // above 22; below these, both flags stay false and gestureDetector stays null.
        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        if (targetSdk > 18) {
            this.gestureEnabled = true;
            if (this.gestureDetector == null) {
                this.gestureDetector = new GestureDetector(context, new GestureListener(this), null);
            }
        }
        if (targetSdk > 22) {
            this.fullGestureSupport = true;
        }
    }

    public final boolean isTouching() {
        int mode = this.touchMode;
        return mode != 0;
    }

    /**
     * While touching, the scale moves away from 1 by half the relative span change, in a direction
     * set by pinchInward. With initialSpan 200, currentSpan 100 and pinchInward true: ratio = |1 -
     * 0.5| * 0.5 = 0.25, giving 1.25; with pinchInward false, 0.75. When not touching it is
     * currentSpan / initialSpan.
     */
    public final float computeScale() {
        float baseScale = 1.0f;
        if (isTouching()) {
            boolean zoomIn = this.pinchInward && this.currentSpan < this.initialSpan || !this.pinchInward && this.currentSpan > this.initialSpan;
            // If initialSpan is zero, this ratio can be infinite or NaN, but the next line then
            // returns 1.
            float ratio = Math.abs(1.0f - (this.currentSpan / this.initialSpan)) * 0.5f;
            float clamped = this.initialSpan <= 0.0f ? baseScale : zoomIn ? baseScale + ratio : baseScale - ratio;
            baseScale = clamped;
        } else {
            float res = this.initialSpan;
            if (res > 0.0f) {
                baseScale = this.currentSpan / res;
            }
        }
        return baseScale;
    }

    public interface ZoomCallback {
        void onZoomStart();

        void onZoomChanged(LivePhotoZoomController zoomController);

        boolean onZoomEnd();
    }
}
