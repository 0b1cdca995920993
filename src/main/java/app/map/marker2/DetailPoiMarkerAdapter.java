/*
 * Places a detail-style marker view for a PoiOnMap on the map through the BaseMarkerManager hooks.
 * The ids and positions come from the POI, the view shows the POI's name, and the size and anchor
 * are derived from the measured view. removeOtherItems narrows the markers down to a single POI.
 */
package app.map.marker2;

import android.util.TypedValue;
import android.view.View;

import app.map.marker.BaseMarker;
import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import com.soltarex.entitys.PoiOnMap;
import com.soltarex.widgets.marker.PoiDetailMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LifecycleLogUtils;


public final class DetailPoiMarkerAdapter extends BaseMarkerManager {
    public DetailPoiMarkerAdapter(XYMapView mapView) {
        super(mapView);
    }

    @Override
    public Pair<Integer, Integer> getMeasuredDimens(View view) {
        // Each axis grows by 16 dp over the measured size. For example, a 100×60 px view where 16
        // dp is 48 px becomes 148×108 px.
        Integer width = view.getMeasuredWidth() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        Integer height = view.getMeasuredHeight() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        return new Pair<>(width, height);
    }

    @Override
    public Pair<Float, Float> computeAnchor(View view) {
        // The vertical anchor is 44 dp as a fraction of the measured height: with 44 dp = 132 px
        // and a 264 px tall view it is 0.5. The view must already be measured, since a height of 0
        // makes the float division infinite.
        return new Pair<>(0.5f, Float.valueOf(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 44) / view.getMeasuredHeight()));
    }

    @Override
    public View createView() {
        return new PoiDetailMarkerView(context);
    }

    @Override
    public MarkerType getConfig() {
        return MarkerType.PoiType.DEFAULT;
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
    public Pair<Float, Float> computeAnchorOffset(View view) {
        return new Pair<>(0.5f, 0.5f);
    }

    @Override
    public MarkerType getCurrentConfig() {
        return MarkerType.PoiType.TransparentPoiType.INSTANCE;
    }

    @Override
    public void bindMarkerView(View view, Object obj, Function0 function0) {
        PoiOnMap item = (PoiOnMap) obj;
    }

    @Override
    public void updateMarkerView(View view, Object obj) {
        ((PoiDetailMarkerView) view).setMarkerData(((PoiOnMap) obj).getName());
    }

    public final void removeOtherItems(PoiOnMap currentItem) {
        // The ids are copied before the loop, so the loop is unaffected if removeMarker changes
        // entries. Example: markers a, b and c with current item b remove a and c and keep b.
        LinkedHashMap entries = this.entries;
        for (String id : new ArrayList<String>((Set<String>) entries.keySet())) {
            if (!Intrinsics.areEqual(id, currentItem.getId())) {
                removeMarker(id);
            }
        }
        // The current POI is added only when it has no marker yet, so a kept marker is not
        // recreated.
        if ((BaseMarker) entries.get(currentItem.getId()) == null) {
            updateMarker(1000, currentItem);
        }
    }
}
