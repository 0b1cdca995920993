/*
 * Shows a text-only marker with each PoiOnMap's name on the map and reports the first display of
 * each POI as a map impression. Sizes add 4 dp per axis and the anchors are centred. trackedIds
 * makes onMarkerShown run the callback and send the event at most once per id.
 */
package app.map.marker2;

import android.util.TypedValue;
import android.view.View;

import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import com.soltarex.entitys.PoiOnMap;
import com.soltarex.widgets.marker.PoiTextMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import tracker.Tracker;
import tracker.TrackEvent;
import tracker.TrackerFactory;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.LinkedHashSet;

import red.data.platform.tracker_lite.TrackLite;
import unnamed.LifecycleLogUtils;


public final class TextPoiMarkerAdapter extends BaseMarkerManager {
    /**
     * Ids already reported. The set is never cleared here, so it grows with each distinct POI
     * shown.
     */
    public final LinkedHashSet trackedIds;

    public TextPoiMarkerAdapter(XYMapView mapView) {
        super(mapView);
        this.trackedIds = new LinkedHashSet();
    }

    @Override
    public Pair<Integer, Integer> getMeasuredDimens(View view) {
        // Adds 4 dp per axis. For example, a 200×40 px label where 4 dp is 12 px measures 212×52
        // px.
        Integer width = view.getMeasuredWidth() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4.0f);
        Integer height = view.getMeasuredHeight() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4.0f);
        return new Pair<>(width, height);
    }

    @Override
    public View createView() {
        return new PoiTextMarkerView(context);
    }

    @Override
    public MarkerType getConfig() {
        // Uses the text marker types rather than the POI types; getCurrentConfig returns their
        // transparent variant.
        return MarkerType.PoiTextType.DEFAULT;
    }

    @Override
    public Pair<Float, Float> computeAnchor(View view) {
        return new Pair<>(0.5f, 0.5f);
    }

    @Override
    public String getMarkerId(Object obj) {
        return ((PoiOnMap) obj).getId();
    }

    @Override
    public XYLatLng getMarkerLatLng(Object obj) {
        return toXYLatLng(((PoiOnMap) obj).getLocation());
    }

    @Override
    public MarkerType getCurrentConfig() {
        return MarkerType.PoiTextType.TransparentPoiTextType.INSTANCE;
    }

    @Override
    public void updateMarkerView(View view, Object obj) {
        ((PoiTextMarkerView) view).setMarkerData(((PoiOnMap) obj).getName());
    }

    @Override
    public void onMarkerShown(Object obj) {
        PoiOnMap item = (PoiOnMap) obj;
        // Each POI impression is reported only once
        if (!this.trackedIds.contains(item.getId())) {
            // Recording the id before invoking the callback keeps a re-entrant show of the same
            // POI from reporting twice.
            this.trackedIds.add(item.getId());
            Function1<? super PoiOnMap, Unit> function1 = this.callback;
            if (function1 != null) {
                function1.invoke(item);
            }
            // Page "map" and element "map_poi" tell this event apart from the small-marker
            // impression, and its params stay empty. Building and sending happen under the
            // tracker's monitor.
            Tracker tracker = TrackerFactory.getTracker();
            HashMap hashMap = new HashMap();
            TrackLite.TrackAction trackAction = TrackLite.TrackAction.IMPRESSION;
            synchronized (tracker) {
                TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                TrackEvent e = new TrackEvent();
                e.source = source;
                e.pointId = 91738;
                e.pageName = "map";
                e.elementName = "map_poi";
                e.action = trackAction;
                e.params = hashMap;
                tracker.track(e);
            }
        }
    }
}
