/*
 * Each instance is bound to one MapActivity and one actionId for life, and invoke returns the new
 * XYMapView for id 0 and Unit for every other id.
 */
package app.map.action;

import kotlin.Unit;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.soltarex.map.ui.MapActivity;
import com.lorvodex.redmap.basemap.XYMapView;

import kotlin.Unit;
import app.location.LocationHelper;
import kotlin.jvm.functions.Function0;

/**
 * actionId 0 creates the map view. 1 detaches and clears overlayView, then runs LocationHelper
 * with two callbacks. Any other value handles publish, then shows the post guide.
 */
public final class MapViewFactoryAction implements Function0 {
    public final int actionId;
    public final MapActivity activity;

    public MapViewFactoryAction(MapActivity mapActivity, int i) {
        this.actionId = i;
        this.activity = mapActivity;
    }

    @Override
    public Object invoke() {
        switch (this.actionId) {
            case 0: {
                // A fresh XYMapView with null attributes and style 0 is created on every invoke,
                // so the result is not cached.
                return new XYMapView(activity, null, 0);
            }
            case 1: {
                View view = activity.overlayView;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    // The overlay is removed only when its parent is a ViewGroup, but the field is
                    // cleared whenever it was non-null, attached or not.
                    if (viewGroup != null) {
                        viewGroup.removeView(view);
                    }
                    activity.overlayView = null;
                }
                // Location is requested on every id-1 call, whether or not an overlay existed.
                // MapActivityTask id 1 and LocationPermissionAction id 0 are passed as its two
                // callbacks.
                LocationHelper.requestLocation(activity, new MapActivityTask(activity, 1), new LocationPermissionAction(activity, 0));
                return Unit.INSTANCE;
            }
            default:
                activity.onPublishClick();
                // The post guide is updated after the publish handler has run.
                activity.updatePostGuide();
                return Unit.INSTANCE;
        }
    }
}
