/*
 * Listens to map events for a campus POI search screen and drives that screen's activity. On each
 * map load it draws the campus polygon as a faint dotted outline and stores the overlay on the
 * activity. On each camera change it places the location button above the camera target and,
 * depending on the activity's map mode, runs a POI search at the target. It then records the
 * target as the search center and resets the mode to NORMAL. A long press sets the mode to CLICK
 * before moving the camera, and any gesture hides the keyboard. The listener and the activity
 * share the state mapOptions, mapMode and searchCenter.
 */
package com.soltarex.poi;

import android.util.TypedValue;
import app.account.AccountUtils;

import android.graphics.Point;

import com.soltarex.common.account.data.CampusInfo;
import com.soltarex.common.account.data.CampusPolygon;
import com.soltarex.common.account.data.School;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import com.soltarex.common.account.data.PointLocation;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

import app.map.api.CameraController;
import app.map.api.MapEventListener;

import app.map2.AnimationCallback;
import app.map2.MapGesture;
import app.map2.MapMoveReason;
import app.map2.MapPositionProvider;
import app.map2.XYPolylineOptions;

import redmap.adapter.MarkerAdapter;

import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import uiutil.KeyboardUtils;
import unnamed.LifecycleLogUtils;
import app.upload.SdkHelper;




public final class CampusPoiMapListener implements MapEventListener {
    /**
     * The screen whose mapOptions, mapMode and searchCenter fields this listener reads and
     * overwrites.
     */
    public final CampusPoiSearchActivity activity;

    public CampusPoiMapListener(CampusPoiSearchActivity campusPoiSearchActivity) {
        this.activity = campusPoiSearchActivity;
    }

    /**
     * Runs on every map load. The overlay stored earlier gets onAnimationEnd() before a new outline
     * may be stored.
     */
    @Override
    public final void onMapLoaded() {
        CampusPoiSearchActivity campusPoiSearchActivity = this.activity;
        AnimationCallback overlay = campusPoiSearchActivity.mapOptions;
        if (overlay != null) {
            overlay.onAnimationEnd();
        }
        // Each lookup returns null if the school, its campus info or the polygon is missing, and a
        // null result skips drawing.
        School school = AccountUtils.getSchoolInfo();
        CampusInfo campusInfo;
        CampusPolygon campusPolygon;
        Collection collection;
        if (school != null && (campusInfo = school.getCampusInfo()) != null
                && (campusPolygon = campusInfo.getCampusPolygon()) != null) {
            collection = toXYLatLngList(campusPolygon);
        } else {
            collection = null;
        }
        School school2 = AccountUtils.getSchoolInfo();
        CampusInfo campusInfo2;
        CampusPolygon expandCampusPolygon;
        Collection collection2;
        if (school2 != null && (campusInfo2 = school2.getCampusInfo()) != null
                && (expandCampusPolygon = campusInfo2.getExpandCampusPolygon()) != null) {
            collection2 = toXYLatLngList(expandCampusPolygon);
        } else {
            collection2 = null;
        }
        // Outline the campus boundary with a dotted line
        if (collection != null && !collection.isEmpty() && collection2 != null && !collection2.isEmpty()) {
            // The expanded polygon only controls whether anything is drawn: if it is null or empty
            // nothing is drawn, but only the campus polygon's points go into the line.
            XYMapView mapView = campusPoiSearchActivity.getMapView();
            XYPolylineOptions polylineOptions = new XYPolylineOptions(null);
            polylineOptions.points = new ArrayList<>(collection);
            // -16777216 is 0xFF000000, opaque black in ARGB, and the 0.2 alpha below makes it
            // faint.
            polylineOptions.color = -16777216;
            // A 3dp width is converted to pixels for the current screen density.
            polylineOptions.width = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
            polylineOptions.alpha = 0.2f;
            polylineOptions.isDottedLine = true;
            // The dash and the gap are both 5dp, cast to whole pixels; at a density of 2.5 each
            // becomes 12 pixels (12.5 truncated).
            Integer[] dashPattern = new Integer[2];
            float dash = 5;
            dashPattern[0] = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, dash);
            dashPattern[1] = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, dash);
            polylineOptions.dottedLinePattern = Arrays.asList(dashPattern);
            // Stored so the next onMapLoaded can call onAnimationEnd() on it before drawing again.
            campusPoiSearchActivity.mapOptions = mapView.addMarkerOverlay(polylineOptions);
        }
    }

    @Override
    public final void onMapClick() {
    }

    @Override
    public final void onCameraMove() {
    }

    /**
     * Marks the next camera change as click-driven, so onCameraChanged() searches without the
     * tracked event and then resets the mode to NORMAL.
     */
    @Override
    public final void onMapLongPress(XYLatLng xYLatLng) {
        this.activity.mapMode = CampusPoiSearchActivity.MapMode.CLICK;
        CameraController.CameraHelper.moveCameraToPoint(this.activity.getMapView(), xYLatLng);
    }

    /**
     * Any map gesture only hides the keyboard.
     */
    @Override
    public final void onMapGesture(MapGesture gesture) {
        KeyboardUtils.hideKeyboard(this.activity);
    }

    @Override
    public final void onInfoWindowClickLocation(int x, int y) {
    }

    @Override
    public final void onMapIdle() {
    }

    @Override
    public final void onInfoWindowClick(MarkerAdapter marker) {
    }

    @Override
    public final void onMarkerClick(MarkerAdapter marker) {
    }

    @Override
    public final void onCameraChanged(MapMoveReason reason) {
        // If there is no camera position or no target, nothing below runs, so the mode is not
        // reset and searchCenter keeps its old value.
        MapPositionProvider cameraPosition = this.activity.getMapView().getCameraPosition();
        XYLatLng latLng = cameraPosition != null ? cameraPosition.getLatLng() : null;
        if (latLng != null) {
            latLng.toString();
            // A null screen point only hides the button with setGone; the search and the state
            // updates below still run.
            Point screenLocation = this.activity.getMapView().toScreenLocation(latLng);
            if (screenLocation != null) {
                // Keep the marker pinned above the camera target
                this.activity.getLocationButton().setX(((float) screenLocation.x) - ((float) ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 11))));
                // The button's top-left is placed 11dp left of and 44dp above the target; at
                // density 2 a target at (500, 800) puts it at (478, 712).
                this.activity.getLocationButton().setY(((float) screenLocation.y) - ((float) ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 44))));
                SdkHelper.setVisible(this.activity.getLocationButton());
            } else {
                SdkHelper.setGone(this.activity.getLocationButton());
            }
            // Only NORMAL, meaning a camera change not marked by another mode, runs the search
            // with true and logs a drag event. INIT, CLICK and RELOCATION search with false and
            // log nothing.
            switch (this.activity.mapMode) {
                case NORMAL:
                    this.activity.mapMode.name();
                    this.activity.getViewModel().searchPoi("", true, latLng);
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap hashMap = new HashMap();
                    TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
                    // The event is built and tracked while holding the tracker's lock, so other
                    // code locking the same tracker cannot run in between.
                    synchronized (tracker) {
                        TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                        TrackEvent event = new TrackEvent();
                        event.source = source;
                        event.pointId = 85391;
                        event.pageName = "poi_search";
                        event.elementName = "post_map_drag";
                        event.action = trackAction;
                        event.params = hashMap;
                        tracker.track(event);
                    }
                    break;
                case INIT:
                case CLICK:
                case RELOCATION:
                    this.activity.mapMode.name();
                    this.activity.getViewModel().searchPoi("", false, latLng);
                    break;
                case CLICK_SEARCH:
                    // CLICK_SEARCH runs no search here, but searchCenter and the mode reset below
                    // still apply.
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Every branch ends here, so each mode other than NORMAL lasts for exactly one camera
            // change that has a target.
            this.activity.searchCenter = latLng;
            this.activity.mapMode = CampusPoiSearchActivity.MapMode.NORMAL;
        }
    }

    /** The polygon's points as map points. */
    private static ArrayList<XYLatLng> toXYLatLngList(CampusPolygon polygon) {
        ArrayList<XYLatLng> points = new ArrayList<>();
        // Coordinate order is kept, so the outline follows the polygon's vertex order; no
        // coordinates give an empty list, which skips drawing.
        for (PointLocation point : polygon.getCoordinates()) {
            points.add(new XYLatLng(point.getLatitude(), point.getLongitude()));
        }
        return points;
    }
}
