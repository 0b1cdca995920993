package com.soltarex.poi;

import app.account.AccountUtils;

import android.graphics.Point;

import com.soltarex.common.account.data.CampusInfo;
import com.soltarex.common.account.data.CampusPolygon;
import com.soltarex.common.account.data.School;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import fj.i;

import geo.BasicHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

import app.map.api.b_2;
import app.map.api.h;

import app.map2.e;
import app.map2.f;
import app.map2.o;
import app.map2.p;

import redmap.adapter.d;

import red.data.platform.tracker_lite.TrackLite;

import uiutil.KeyboardUtils;

import unnamed.LifecycleLogUtils;

import app.upload.SdkHelper;

/**
 * Map callbacks for the campus POI picker. They draw the campus outline, keep the locate button
 * over the camera target and trigger nearby searches.
 */
public final class CampusPoiMapListener implements h {
    public final CampusPoiSearchActivity activity;

    public CampusPoiMapListener(CampusPoiSearchActivity campusPoiSearchActivity) {
        this.activity = campusPoiSearchActivity;
    }

    /**
     * Runs on every map load. The overlay stored earlier gets a() before a new outline may be
     * stored.
     */
    @Override
    public final void onMapLoaded() {
        CampusPoiSearchActivity campusPoiSearchActivity = this.activity;
        o overlay = campusPoiSearchActivity.mapOptions;
        if (overlay != null) {
            overlay.a();
        }
        School school = AccountUtils.getSchool();
        CampusInfo campusInfo;
        CampusPolygon campusPolygon;
        Collection collection;
        if (school != null && (campusInfo = school.getCampusInfo()) != null
                && (campusPolygon = campusInfo.getCampusPolygon()) != null) {
            collection = BasicHelper.toXYLatLngList(BasicHelper.convertCampusPolygon(campusPolygon));
        } else {
            collection = null;
        }
        // The expanded polygon only gates drawing. The outline needs both lists non-empty, but
        // only the campus polygon is drawn.
        School school2 = AccountUtils.getSchool();
        CampusInfo campusInfo2;
        CampusPolygon expandCampusPolygon;
        Collection collection2;
        if (school2 != null && (campusInfo2 = school2.getCampusInfo()) != null
                && (expandCampusPolygon = campusInfo2.getExpandCampusPolygon()) != null) {
            collection2 = BasicHelper.toXYLatLngList(BasicHelper.convertCampusPolygon(expandCampusPolygon));
        } else {
            collection2 = null;
        }
        // Outline the campus boundary with a dotted line
        if (collection != null && !collection.isEmpty() && collection2 != null && !collection2.isEmpty()) {
            XYMapView mapView = campusPoiSearchActivity.getMapView();
            p polylineOptions = new p(null);
            polylineOptions.g = new ArrayList<>(collection);
            polylineOptions.a = -16777216;
            // Line width is 3 dp converted to pixels.
            polylineOptions.b = LifecycleLogUtils.dipToPixels(1, 3);
            polylineOptions.k_2 = 0.2f;
            polylineOptions.h = true;
            Integer[] dashPattern = new Integer[2];
            float dash = 5;
            // Dash and gap are each 5 dp, truncated to int. At density 2.75 that gives 13 px, not
            // 13.75.
            dashPattern[0] = (int) LifecycleLogUtils.dipToPixels(1, dash);
            dashPattern[1] = (int) LifecycleLogUtils.dipToPixels(1, dash);
            polylineOptions.i = c3.a_2.Q(dashPattern);
            // Stored so the next onMapLoaded can call a() on it before drawing again.
            campusPoiSearchActivity.mapOptions = mapView.k(polylineOptions);
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void e() {
    }

    /**
     * Marks the next camera change as click-driven, so d() searches without the tracked event and
     * then resets the mode to NORMAL.
     */
    @Override
    public final void i(XYLatLng xYLatLng) {
        this.activity.mapMode = CampusPoiSearchActivity.MapMode.CLICK;
        b_2.a_2.a(this.activity.getMapView(), xYLatLng);
    }

    /**
     * A POI tap only hides the keyboard.
     */
    @Override
    public final void h(oo.i poi) {
        KeyboardUtils.hideKeyboard(this.activity);
    }

    @Override
    public final void c(int i, int i2) {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void a(d mapEvent) {
    }

    @Override
    public final void f(d mapEvent) {
    }

    /**
     * Camera-change handler. It moves the locate button, searches around the new target and resets
     * the mode.
     */
    @Override
    public final void d(f reason) {
        e cameraPosition = this.activity.getMapView().getCameraPosition();
        XYLatLng latLng = cameraPosition != null ? cameraPosition.a() : null;
        // With no camera target nothing runs, so mapMode keeps its value until a later change has
        // a target.
        if (latLng != null) {
            latLng.toString();
            Point screenLocation = this.activity.getMapView().e(latLng);
            // If the target has no screen point, the button is hidden but the search below still
            // runs.
            if (screenLocation != null) {
                // Keep the marker pinned above the camera target
                this.activity.getLocationButton().setX(((float) screenLocation.x) - ((float) ((int) LifecycleLogUtils.dipToPixels(1, 11))));
                // At density 3, a point at (500, 800) puts the button at (467, 668), since 11 dp
                // is 33 px and 44 dp is 132 px.
                this.activity.getLocationButton().setY(((float) screenLocation.y) - ((float) ((int) LifecycleLogUtils.dipToPixels(1, 44))));
                SdkHelper.setVisible(this.activity.getLocationButton());
            } else {
                SdkHelper.setGone(this.activity.getLocationButton());
            }
            // Only NORMAL, a user drag, logs the tracking event and passes true to search. INIT,
            // CLICK and RELOCATION search quietly. CLICK_SEARCH does no search at all.
            switch (this.activity.mapMode) {
                case NORMAL:
                    this.activity.mapMode.name();
                    this.activity.getViewModel().search("", true, latLng);
                    fj.d tracker = fj.e.d();
                    HashMap hashMap = new HashMap();
                    TrackLite.b_2 trackAction = TrackLite.b_2.CLICK;
                    // The event is built and submitted while holding the tracker's lock.
                    synchronized (tracker) {
                        i.a_2 source = i.a_2.NATIVE;
                        i event = new i();
                        event.c = source;
                        event.e = 85391;
                        event.f = "poi_search";
                        event.g = "post_map_drag";
                        event.h = trackAction;
                        event.i = hashMap;
                        tracker.c(event);
                    }
                    break;
                case INIT:
                case CLICK:
                case RELOCATION:
                    this.activity.mapMode.name();
                    this.activity.getViewModel().search("", false, latLng);
                    break;
                case CLICK_SEARCH:
                    break;
                // Reached only by an enum value this switch doesn't list.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Every handled mode ends here, so a programmatic move affects exactly one camera
            // change before the mode returns to NORMAL.
            this.activity.searchCenter = latLng;
            this.activity.mapMode = CampusPoiSearchActivity.MapMode.NORMAL;
        }
    }
}
