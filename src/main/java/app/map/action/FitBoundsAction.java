package app.map.action;

import app.campus.CampusConfigUtils;
import app.campus.MapSettings;
import app.map2.CameraPosition;
import app.map2.LatLngBounds;
import app.mapdata.MapTraceInfo;

import com.soltarex.common.config.CampusConfigModel;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapViewModel;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.util.ArrayList;

import fz.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fits the map camera to the bounds of all POI markers once data has loaded,
 * or moves it to the target at the default zoom when there are no POIs.
 */
public final class FitBoundsAction implements Function0 {

    /** The activity instance used to access the map view and view model. */
    public final MapActivity activity;

    /** The point the camera moves to when there are no POIs. */
    public final XYLatLng target;

    /**
     * When true, the bounds are applied together with the target point;
     * otherwise only the bounds are used.
     */
    public final boolean animate;

    public FitBoundsAction(MapActivity activity, XYLatLng target, boolean animate) {
        this.activity = activity;
        this.target = target;
        this.animate = animate;
    }

    @Override
    public Object invoke() {
        XYLatLng xYLatLng = this.target;
        int i = MapActivity.STABLE;
        MapActivity mapActivity = activity;
        MapViewModel viewModel = mapActivity.getViewModel();
        // The zoom read on the next line is discarded. A null camera position still makes that
        // line throw NullPointerException before any camera move.
        CameraPosition cameraPosition = mapActivity.getMapView().getCameraPosition();
        (cameraPosition != null ? Float.valueOf(cameraPosition.getZoom()) : null).floatValue();
        CampusConfigModel campusConfigModel = CampusConfigUtils.campusConfig;
        MapSettings mapSettings;
        // Without campus config or its map settings, MapSettings(0) is used.
        if (campusConfigModel == null || (mapSettings = campusConfigModel.getMapSettings()) == null) {
            mapSettings = new MapSettings(0);
        }
        Math.log(1.0f / mapSettings.getMapViewAreaRatio());
        int level = tz.a_2.a;
        MapTraceInfo traceSession = mapActivity.traceSession;
        // The "data_loaded" step is reported before the camera moves, and only when a trace
        // session exists.
        MapActivity.reportMarkerLoadTrace(traceSession != null ? MapTraceInfo.withStepName(traceSession, "data_loaded") : null);
        ArrayList poiList = mapActivity.getViewModel().poiList;
        // Sized to the POI count, with one location per POI. Duplicate locations are kept.
        ArrayList locations = new ArrayList<>(gz.r.l0(poiList));
        for (PoiOnMap poiOnMap : (ArrayList<PoiOnMap>) poiList) {
            locations.add(com.facebook.imagepipeline.cache.s.S(poiOnMap.getLocation()));
        }
        // With no POIs the camera goes to the target at the campus default zoom and the post guide
        // updates. No callback is passed.
        if (locations.isEmpty()) {
            mapActivity.getMapView().j(xYLatLng, mapActivity.getViewModel().getCampusInfo().getDefaultZoomLevel());
            mapActivity.updatePostGuide();
        } else {
            // Both bounds paths use the campus min and max zoom and the same
            // MarkerRefreshCallback.
            LatLngBounds latLngBounds = mapActivity.getMapView().getLatLngBoundsBuilder().b(locations).a();
            MarkerRefreshCallback callback = new MarkerRefreshCallback(mapActivity);
            if (animate) {
                mapActivity.getMapView().o(latLngBounds, xYLatLng, mapActivity.getViewModel().getCampusInfo().getMinZoomLevel(), mapActivity.getViewModel().getCampusInfo().getMaxZoomLevel(), callback);
            } else {
                mapActivity.getMapView().i(latLngBounds, mapActivity.getViewModel().getCampusInfo().getMinZoomLevel(), mapActivity.getViewModel().getCampusInfo().getMaxZoomLevel(), callback);
            }
        }
        return Unit.INSTANCE;
    }
}
