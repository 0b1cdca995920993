/*
 * Adapts the Tencent bounds builder to the app's LatLngBounds2.BoundsBuilder. setPoints converts
 * XYLatLng points and adds them to the wrapped builder, and build converts the corners of the
 * computed bounds back to XYLatLng.
 */
package redmap.adapter;

import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.collections.CollectionsKt;

import app.map2.LatLngBounds2;
import app.map3.CoordinateConverter;

import java.util.ArrayList;
import java.util.Iterator;

public final class BoundsBuilderAdapter extends LatLngBounds2.BoundsBuilder {

    public final LatLngBounds.Builder builder;

    public BoundsBuilderAdapter(LatLngBounds.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final LatLngBounds2 build() {
        LatLngBounds build = this.builder.build();
        // Only the southwest and northeast corners carry over into the app's bounds.
        return new XYLatLngBounds(CoordinateConverter.toXYLatLng(build.southwest), CoordinateConverter.toXYLatLng(build.northeast));
    }

    @Override
    public final LatLngBounds2.BoundsBuilder setPoints(ArrayList arrayList) {
        // Sized to the input's count, because an ArrayList is a Collection; 10 is used only for
        // inputs that are not.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator<XYLatLng> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList2.add(CoordinateConverter.toLatLng(it2.next()));
        }
        this.builder.include(arrayList2);
        // Returns itself so calls can chain; repeated calls add more points to the same builder.
        return this;
    }
}
