/*
 * Shows small PoiOnMap markers with a shadow on the map and reports each POI's first display. The
 * BaseMarkerManager hooks supply the id, position, view, padded sizes and centred anchors.
 * onMarkerShown checks trackedIds, so the callback and the impression event fire at most once per
 * id for the life of this adapter.
 */
package app.map.marker2;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import com.soltarex.entitys.PoiOnMap;
import com.soltarex.widgets.marker.PoiDetailSmallMarkerView;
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


public final class SmallPoiMarkerAdapter extends BaseMarkerManager {
    /**
     * Ids already reported. This class only adds to the set, so a POI shown again after its marker
     * is removed is not reported again.
     */
    public final LinkedHashSet trackedIds;

    public SmallPoiMarkerAdapter(XYMapView mapView) {
        super(mapView);
        this.trackedIds = new LinkedHashSet();
    }

    @Override
    public Pair<Integer, Integer> getMeasuredSize(View view) {
        // Pads each axis by 30 dp, while getMeasuredDimens pads by 16 dp, so the two sizes differ
        // by 14 dp per axis.
        Integer width = view.getMeasuredWidth() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
        Integer height = view.getMeasuredHeight() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
        return new Pair<>(width, height);
    }

    @Override
    public Pair<Integer, Integer> getMeasuredDimens(View view) {
        Integer width = view.getMeasuredWidth() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        Integer height = view.getMeasuredHeight() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        return new Pair<>(width, height);
    }

    @Override
    public View createView() {
        return new PoiDetailSmallMarkerView(context);
    }

    @Override
    public MarkerType getConfig() {
        return MarkerType.PoiType.DEFAULT;
    }

    @Override
    public Pair<Float, Float> computeAnchor(View view) {
        // The marker, shadow and offset anchors all sit at the centre, 0.5 by 0.5.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(0.5f));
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
    public Pair computeShadowAnchor(ImageView imageView) {
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(0.5f));
    }

    @Override
    public Pair<Float, Float> computeAnchorOffset(View view) {
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(0.5f));
    }

    @Override
    public MarkerType getCurrentConfig() {
        return MarkerType.PoiType.TransparentPoiType.INSTANCE;
    }

    @Override
    public boolean hasShadow() {
        return true;
    }

    @Override
    public void updateMarkerView(View view, Object obj) {
        ((PoiDetailSmallMarkerView) view).setMarkerData(((PoiOnMap) obj).getName());
    }

    @Override
    public void onMarkerShown(Object obj) {
        PoiOnMap item = (PoiOnMap) obj;
        // Each POI impression is reported only once
        if (!this.trackedIds.contains(item.getId())) {
            // The id is recorded before the callback runs, so a callback that shows the same POI
            // again finds it already tracked.
            this.trackedIds.add(item.getId());
            Function1<? super PoiOnMap, Unit> function1 = this.callback;
            if (function1 != null) {
                function1.invoke(item);
            }
            // The event carries an empty params map and is built and sent while holding the
            // tracker's monitor. This serialises it with any other code that locks the same
            // tracker.
            Tracker tracker = TrackerFactory.getTracker();
            HashMap hashMap = new HashMap();
            TrackLite.TrackAction trackAction = TrackLite.TrackAction.IMPRESSION;
            synchronized (tracker) {
                TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                TrackEvent e = new TrackEvent();
                e.source = source;
                e.pointId = 91765;
                e.pageName = "campus_note_detail";
                e.elementName = "feed_poi";
                e.action = trackAction;
                e.params = hashMap;
                tracker.track(e);
            }
        }
    }
}
