package app.map.marker2;

import android.util.TypedValue;
import android.view.View;

import app.map.marker.BaseMarker;
import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import com.facebook.imagepipeline.cache.s;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.widgets.marker.PoiDetailMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import fz.g;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import rz.k;

import unnamed.LifecycleLogUtils;

/**
 * Adapts a PoiOnMap item to a detail marker and can trim the map down to that single POI.
 */
public final class DetailPoiMarkerAdapter extends BaseMarkerManager {
    public DetailPoiMarkerAdapter(XYMapView mapView) {
        super(mapView);
    }

    @Override
    public g<Integer, Integer> getMeasuredDimens(View view) {
        Integer width = view.getMeasuredWidth() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        Integer height = view.getMeasuredHeight() + (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        return new g<>(width, height);
    }

    @Override
    public g<Float, Float> computeAnchor(View view) {
        // The vertical anchor is 44dp as a fraction of the view height. For example, 132 px (44dp
        // at density 3) over 264 px gives 0.5. The view must be measured first, because a height
        // of 0 makes the float division give Infinity.
        return new g<>(0.5f, Float.valueOf(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 44) / view.getMeasuredHeight()));
    }

    @Override
    public View createView() {
        return new PoiDetailMarkerView(context, null, 6, 0);
    }

    @Override
    public MarkerType getConfig() {
        return MarkerType.PoiType.DEFAULT_INSTANCE;
    }

    @Override
    public String getItemId(Object obj) {
        return ((PoiOnMap) obj).getId();
    }

    @Override
    public XYLatLng getItemLatLng(Object obj) {
        return s.S(((PoiOnMap) obj).getLocation());
    }

    @Override
    public g<Float, Float> computeAnchorOffset(View view) {
        return new g<>(0.5f, 0.5f);
    }

    @Override
    public MarkerType getCurrentConfig() {
        return MarkerType.PoiType.TransparentPoiType.TRANSPARENT_INSTANCE;
    }

    @Override
    public void onItemClicked(View view, Object obj, Function0 function0) {
        PoiOnMap item = (PoiOnMap) obj;
    }

    @Override
    public void bindView(View view, Object obj) {
        ((PoiDetailMarkerView) view).setMarkerData(((PoiOnMap) obj).getName());
    }

    /**
     * Leaves only currentItem's marker on the map, adding it if it is not already present.
     */
    public final void removeOtherItems(PoiOnMap currentItem) {
        LinkedHashMap entries = this.entries;
        for (String id : (Set<String>) entries.keySet()) {
            if (!k.a(id, currentItem.getId())) {
                removeMarker(id);
            }
        }
        // The marker is added only after the others are removed, and only if no entry exists for
        // its id, so an existing marker is kept rather than recreated.
        if ((BaseMarker) entries.get(currentItem.getId()) == null) {
            updateMarker(1000, currentItem);
        }
    }
}
