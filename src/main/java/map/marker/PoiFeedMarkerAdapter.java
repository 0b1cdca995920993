/*
 * Overrides BaseMarkerManager hooks to show each PoiOnMap item as a FeedWithPoiMarkerView, and
 * reports impressions when markers are shown. Sizing and anchoring match the feed-without-POI
 * adapter: a 19 dp offset, a 42 dp shadow and 4/109/62 dp margins. onMarkerShown shares the
 * exposedIds set across calls and passes each first sighting to the inherited callback. It then
 * sends two tracking events.
 */
package map.marker;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import com.soltarex.base.widgets.R;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.widgets.marker.FeedWithPoiMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.Pair;
import kotlin.Unit;

import java.util.HashMap;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;
import unnamed.LifecycleLogUtils;


public final class PoiFeedMarkerAdapter extends BaseMarkerManager {
    /**
     * Ids already reported by onMarkerShown, kept in insertion order. Nothing here removes
     * entries, so the set grows for the adapter's lifetime.
     */
    public final LinkedHashSet<String> exposedIds = new LinkedHashSet<>();

    public PoiFeedMarkerAdapter(XYMapView xYMapView) {
        super(xYMapView);
    }

    @Override
    public View createView() {
        return new FeedWithPoiMarkerView(context);
    }

    @Override
    public Pair<Float, Float> computeAnchor(View view) {
        float dipToPixels = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 19) / 2;
        // x is 0.5 plus half of 19 dp over the width. y is the marker_arrow bottom over the
        // height, which needs a laid-out view.
        return new Pair<>(Float.valueOf((dipToPixels / view.getMeasuredWidth()) + 0.5f), Float.valueOf((float) view.findViewById(R.id.marker_arrow).getBottom() / view.getMeasuredHeight()));
    }

    @Override
    public Pair computeShadowAnchor(ImageView imageView) {
        // 0.5 across, and 42 dp above the image bottom. Example: (200 − 84) / 200 = 0.58 at
        // density 2.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf((float) (imageView.getMeasuredHeight() - ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 42))) / imageView.getMeasuredHeight()));
    }

    @Override
    public Pair<Integer, Integer> getMeasuredDimens(View view) {
        return new Pair<>(Integer.valueOf(view.getMeasuredWidth() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4))), Integer.valueOf(view.getMeasuredHeight() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4))));
    }

    @Override
    public Pair<Integer, Integer> getMeasuredSize(View view) {
        return new Pair<>(Integer.valueOf(view.getMeasuredWidth() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 109))), Integer.valueOf(view.getMeasuredHeight() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 62))));
    }

    @Override
    public void bindMarkerView(View view, Object obj, Function0 function0) {
        PoiOnMap poiOnMap = (PoiOnMap) obj;
        View findViewById = view;
        if (!(findViewById instanceof FeedWithPoiMarkerView)) {
            findViewById = null;
        }
        FeedWithPoiMarkerView feedWithPoiMarkerView = (FeedWithPoiMarkerView) findViewById;
        if (feedWithPoiMarkerView != null) {
            // A non-matching view was turned into null above, so bindCover and the callback are
            // skipped for it.
            feedWithPoiMarkerView.bindCover(poiOnMap, function0);
        }
    }

    @Override
    public String getMarkerId(Object obj) {
        // Uses the POI id alone, so two items with the same id map to the same marker.
        return ((PoiOnMap) obj).getId();
    }

    @Override
    public XYLatLng getMarkerLatLng(Object obj) {
        return toXYLatLng(((PoiOnMap) obj).getLocation());
    }

    @Override
    public void updateMarkerView(View view, Object obj) {
        PoiOnMap poiOnMap = (PoiOnMap) obj;
        ((FeedWithPoiMarkerView) view).setMarkerData(poiOnMap);
    }

    // Each marker's impression is reported only once.
    @Override
    public void onMarkerShown(Object obj) {
        PoiOnMap poiOnMap = (PoiOnMap) obj;
        // Checks and then adds the same id. LinkedHashSet accepts null, so a null id is also
        // reported only once.
        if (this.exposedIds.contains(poiOnMap.getId())) {
            return;
        }
        this.exposedIds.add(poiOnMap.getId());
        // callback comes from BaseMarkerManager and may be null. In that case only the tracking
        // events are sent.
        Function1<? super PoiOnMap, Unit> function1 = this.callback;
        if (function1 != null) {
            function1.invoke(poiOnMap);
        }
        Tracker tracker = TrackerFactory.getTracker();
        HashMap markerAttributes = new HashMap<>();
        TrackLite.TrackAction action = TrackLite.TrackAction.IMPRESSION;
        TrackEvent.Platform platform;
        // The event is built and sent while holding the tracker's monitor: point 85405,
        // map_markers, as an impression with an empty parameter map.
        synchronized (tracker) {
            platform = TrackEvent.Platform.NATIVE;
            TrackEvent event = new TrackEvent();
            event.platform = platform;
            event.pointId = 85405;
            event.pageName = "map";
            event.elementName = "map_markers";
            event.action = action;
            event.params = markerAttributes;
            tracker.track(event);
        }
        // The tracker is fetched again for the second event, 91740 for map_post_markers. platform
        // is assigned in the first block and reused here.
        Tracker postTracker = TrackerFactory.getTracker();
        HashMap postAttributes = new HashMap<>();
        synchronized (postTracker) {
            TrackEvent event = new TrackEvent();
            event.platform = platform;
            event.pointId = 91740;
            event.pageName = "map";
            event.elementName = "map_post_markers";
            event.action = action;
            event.params = postAttributes;
            postTracker.track(event);
        }
    }

    @Override
    public boolean hasShadow() {
        return true;
    }

    /**
     * getConfig gives the default feed-with-POI type, and getCurrentConfig gives its transparent
     * variant.
     */
    @Override
    public MarkerType getConfig() {
        return MarkerType.FeedWithPoiType.DEFAULT;
    }

    @Override
    public MarkerType getCurrentConfig() {
        return MarkerType.FeedWithPoiType.TransparentFeedWithPoiType.INSTANCE;
    }
}
