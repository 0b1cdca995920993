/*
 * BaseMarkerManager subclass that shows CampusMarkerInfo items as SchoolMarkerView markers on an
 * XYMapView. It supplies marker ids and coordinates, creates views and binds their data and
 * images, gives size and anchor geometry in dp-based offsets and returns the marker configs. It
 * logs one impression per school and campus pair for the life of the renderer. The base class
 * decides when each hook is called.
 */
package map.marker2;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.soltarex.map.ui.marker.school.SchoolMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import kotlin.Pair;

import app.mapdata.CampusMarkerInfo;

import java.util.HashMap;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;

import red.data.platform.tracker_lite.TrackLite;
import unnamed.LifecycleLogUtils;
import unnamed.TextHashUtils;


public final class SchoolMarkerRenderer extends  BaseMarkerManager {

    /**
     * Keys built from school id, "_" and campus id. The set is never cleared here, so an
     * impression is logged at most once per key for this renderer's lifetime.
     */
    public final LinkedHashSet trackedMarkerKeys;

    public SchoolMarkerRenderer(XYMapView xyMapView) {
       super(xyMapView);
        this.trackedMarkerKeys = new LinkedHashSet();
    }

    @Override
    public View createView() {
        // Uses the context held by the base class.
        return new SchoolMarkerView(context);
    }

    @Override
    public String  getMarkerId(Object item) {
        // Each item is cast to CampusMarkerInfo, so items of any other type throw here and in the
        // other hooks.
        return ((CampusMarkerInfo) item).getId();
    }

    @Override
    public XYLatLng getMarkerLatLng(Object item) {
        return toXYLatLng(((CampusMarkerInfo) item).getCampusLocation());
    }

    @Override
    public void updateMarkerView(View view, Object item) {
        ((SchoolMarkerView) view).setMarkerData((CampusMarkerInfo) item);
    }

    @Override
    public void bindMarkerView(View view, Object item, Function0 function0) {
        ((SchoolMarkerView) view).setMarkerImage((CampusMarkerInfo) item, function0);
    }

    @Override
    public void onMarkerShown(Object item) {
        CampusMarkerInfo campusMarkerInfo = (CampusMarkerInfo) item;
        // Each school/campus marker impression is reported only once
        String concat3Plain = TextHashUtils.concat3Plain(campusMarkerInfo.getSchoolId(), "_", campusMarkerInfo.getCampusId());
        // Checking before adding keeps repeated show events for the same pair from logging again.
        if (this.trackedMarkerKeys.contains(concat3Plain)) {
            return;
        }
        LinkedHashSet linkedHashSet = this.trackedMarkerKeys;
        linkedHashSet.add(concat3Plain);
        Tracker tracker = TrackerFactory.getTracker();
        HashMap hashMap = new HashMap();
        TrackLite.TrackAction trackAction = TrackLite.TrackAction.IMPRESSION;
        synchronized (tracker) {
            TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.source = trackSource;
            // Impression event on the "map" page with empty params.
            trackEvent.pointId = 89596;
            trackEvent.page = "map";
            trackEvent.elementName = "map_school_aggregation_marker";
            trackEvent.action = trackAction;
            trackEvent.params = hashMap;
            tracker.track(trackEvent);
        }
    }

    @Override
    public boolean hasShadow() {
        return true;
    }

    @Override
    public Pair computeShadowAnchor(ImageView shadowView) {
        // The shadow anchor is horizontally centred, with y = (height − 42 dp) ÷ height. With a
        // height of 300 px and 42 dp = 84 px at a density of 2, this gives (300 − 84) ÷ 300 =
        // 0.72. The measured height must be non-zero.
        int intValue = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 42);
        return new Pair(Float.valueOf(0.5f), Float.valueOf((float) (shadowView.getMeasuredHeight() - intValue) / shadowView.getMeasuredHeight()));
    }

    @Override
    public Pair getMeasuredDimens(View view) {
        // Width minus 28 dp and height minus 10 dp. A 400×200 px view at a density of 2 gives
        // 344×180.
        return new Pair(Integer.valueOf(view.getMeasuredWidth() - ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 28))), Integer.valueOf(view.getMeasuredHeight() - ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 10))));
    }

    @Override
    public Pair getMeasuredSize(View view) {
        // Width plus 109 dp and height plus 62 dp. A 400×200 px view at a density of 2 gives
        // 618×324.
        return new Pair(Integer.valueOf(view.getMeasuredWidth() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 109))), Integer.valueOf(view.getMeasuredHeight() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 62))));
    }

    @Override
    public Pair computeAnchor(View view) {
        // Horizontally centred, with y = 60 dp ÷ measured height. A 240 px view at a density of 2
        // gives 120 ÷ 240 = 0.5.
        return new Pair(Float.valueOf(0.5f), Float.valueOf(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 60) / view.getMeasuredHeight()));
    }

    @Override
    public MarkerType getConfig() {
        // Default marker config for school markers.
        return MarkerType.SchoolType.DEFAULT;
    }

    @Override
    public MarkerType getCurrentConfig() {
        // Current config is the transparent school type singleton, which differs from the default
        // config above.
        return MarkerType.SchoolType.TransparentSchoolType.INSTANCE;
    }
}
