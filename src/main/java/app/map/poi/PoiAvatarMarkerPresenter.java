/*
 * Maps a PoiOnMap to a marker view that binds itself from the POI: setMarkerData on update, and
 * bindAvatar with the callback on bind. Anchor, anchor offset and marker size come from the view's
 * measured height and the tv_poi_name label, so they need a measured, laid-out view. onMarkerShown
 * sends one impression event per POI id for the life of this presenter, remembering ids in
 * impressionPoiIds.
 */
package app.map.poi;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.soltarex.base.widgets.R;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.widgets.marker.PoiWithAvatarMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import red.data.platform.tracker_lite.TrackLite;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import unnamed.LifecycleLogUtils;


public final class PoiAvatarMarkerPresenter extends BaseMarkerManager {
    /**
     * Ids already reported. Entries are only added, so each id is tracked once per presenter;
     * contains scans the list linearly.
     */
    public final ArrayList<String> impressionPoiIds = new ArrayList<>();

    public PoiAvatarMarkerPresenter(XYMapView mapView) {
        super(mapView);
    }

    @Override
    public View createView() {
        return new PoiWithAvatarMarkerView(context);
    }

    @Override
    public String getMarkerId(Object o) {
        return ((PoiOnMap) o).getId();
    }

    @Override
    public XYLatLng getMarkerLatLng(Object o) {
        return toXYLatLng(((PoiOnMap) o).getLocation());
    }

    @Override
    public void updateMarkerView(View view, Object o) {
        PoiOnMap poiOnMap = (PoiOnMap) o;
        ((PoiWithAvatarMarkerView) view).setMarkerData(poiOnMap);
    }

    @Override
    public void bindMarkerView(View view, Object o, Function0 function) {
        PoiOnMap poiOnMap = (PoiOnMap) o;
        ((PoiWithAvatarMarkerView) view).bindAvatar(poiOnMap, function);
    }

    @Override
    public Pair<Float, Float> computeAnchor(View view) {
        // Y is 44 dip over the measured height. If dipToPixels gives 88 for 44 and the view is 176
        // px tall, y is 0.5; a height of 0 gives Infinity, not an exception.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 44) / ((float) view.getMeasuredHeight())));
    }

    @Override
    public Pair<Float, Float> computeAnchorOffset(View view) {
        TextView nameView = (TextView) view.findViewById(R.id.tv_poi_name);
        // Y is 36 dip over the label's bottom minus 8 dip. With a bottom of 100 px, and 36 and 8
        // dip as 72 and 16 px, y is 72/84 ≈ 0.857. getBottom is set only by layout, and a layout
        // without tv_poi_name makes findViewById return null.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 36) / ((float) (nameView.getBottom() - ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 8))))));
    }

    @Override
    public Pair<Integer, Integer> getMeasuredDimens(View view) {
        TextView nameView = (TextView) view.findViewById(R.id.tv_poi_name);
        // Width is the label's measured width plus 4 dip, and height is its bottom minus 4 dip. A
        // label 150 px wide with bottom 100 px, and 4 dip as 8 px, gives 158×92.
        return new Pair<>(Integer.valueOf(nameView.getMeasuredWidth() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4))), Integer.valueOf(nameView.getBottom() - ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4))));
    }

    @Override
    public MarkerType getConfig() {
        return MarkerType.AvatarType.DEFAULT;
    }

    @Override
    public MarkerType getCurrentConfig() {
        return MarkerType.AvatarType.TransparentAvatarType.INSTANCE;
    }

    // Reports an impression only the first time a POI is seen
    @Override
    public void onMarkerShown(Object o) {
        PoiOnMap poiOnMap = (PoiOnMap) o;
        String id = poiOnMap.getId();
        if (!this.impressionPoiIds.contains(id)) {
            this.impressionPoiIds.add(id);
            Tracker tracker = TrackerFactory.getTracker();
            HashMap extras = new HashMap<>();
            TrackLite.TrackAction action = TrackLite.TrackAction.IMPRESSION;
            // The event is built and tracked while holding the tracker's lock, which serializes it
            // with other code synchronized on that tracker. Its params are the empty map above.
            synchronized (tracker) {
                TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
                TrackEvent event = new TrackEvent();
                event.platform = platform;
                event.pointId = 91742;
                event.pageName = "map";
                event.elementName = "map_profile_dots";
                event.action = action;
                event.params = extras;
                tracker.track(event);
            }
        }
    }
}
