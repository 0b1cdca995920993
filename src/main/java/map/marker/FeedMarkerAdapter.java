/*
 * Overrides BaseMarkerManager hooks to show each PoiOnMap item on an XYMapView as a
 * FeedWithoutPoiMarkerView. createView builds the view. bindMarkerView loads its images and passes
 * on the completion callback, and updateMarkerView pushes new data into it. The anchor and size
 * methods place the view and its shadow against the location that getMarkerLatLng converts. Every
 * hook casts its item to PoiOnMap, so any other item type throws ClassCastException.
 */
package map.marker;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerType;

import com.soltarex.base.widgets.R;
import com.soltarex.entitys.PoiOnMap;
import com.soltarex.entitys.PostModel;
import com.soltarex.map.ui.marker.feed.FeedWithoutPoiMarkerView;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import kotlin.Pair;


import kotlin.jvm.functions.Function0;
import unnamed.LifecycleLogUtils;
import unnamed.TextHashUtils;


public final class FeedMarkerAdapter extends BaseMarkerManager {
    public FeedMarkerAdapter(XYMapView xYMapView) {
        super(xYMapView);
    }

    @Override
    public View createView() {
        return new FeedWithoutPoiMarkerView(context);
    }

    @Override
    public Pair<Float, Float> computeAnchor(View view) {
        // Half of 19 dp in pixels, as a fraction of the width, is added to the centre 0.5. At
        // density 2 that is 38 px, half 19, and on a 190 px wide view x = 19/190 + 0.5 = 0.6. The
        // y anchor is the bottom of the marker_arrow child over the view height, so the view must
        // already be measured and laid out.
        float dipToPixels = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 19) / 2;
        return new Pair<>(Float.valueOf((dipToPixels / view.getMeasuredWidth()) + 0.5f), Float.valueOf((float) view.findViewById(R.id.marker_arrow).getBottom() / view.getMeasuredHeight()));
    }

    @Override
    public Pair computeShadowAnchor(ImageView imageView) {
        // The shadow is centred horizontally, and its y anchor lies 42 dp above the image bottom.
        // With a 200 px tall image and 42 dp = 84 px, (200 − 84) / 200 = 0.58. The int cast
        // truncates the pixel count first.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf((float) (imageView.getMeasuredHeight() - ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 42))) / imageView.getMeasuredHeight()));
    }

    @Override
    public Pair<Integer, Integer> getMeasuredDimens(View view) {
        // Adds 4 dp to both measured width and height, each truncated to whole pixels.
        return new Pair<>(Integer.valueOf(view.getMeasuredWidth() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4))), Integer.valueOf(view.getMeasuredHeight() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 4))));
    }

    @Override
    public Pair<Integer, Integer> getMeasuredSize(View view) {
        // Same pattern as getMeasuredDimens but with wider margins: 109 dp on the width and 62 dp
        // on the height.
        return new Pair<>(Integer.valueOf(view.getMeasuredWidth() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 109))), Integer.valueOf(view.getMeasuredHeight() + ((int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 62))));
    }

    @Override
    public void bindMarkerView(View view, Object obj, Function0 function0) {
        PoiOnMap poiOnMap = (PoiOnMap) obj;
        View findViewById = view;
        // A view of another class becomes null, so binding is skipped quietly and the callback is
        // not passed on here.
        if (!(findViewById instanceof FeedWithoutPoiMarkerView)) {
            findViewById = null;
        }
        FeedWithoutPoiMarkerView feedWithoutPoiMarkerView = (FeedWithoutPoiMarkerView) findViewById;
        if (feedWithoutPoiMarkerView != null) {
            feedWithoutPoiMarkerView.loadMarkerImages(poiOnMap, function0);
        }
    }

    @Override
    public XYLatLng getMarkerLatLng(Object obj) {
        return toXYLatLng(((PoiOnMap) obj).getLocation());
    }

    @Override
    public void updateMarkerView(View view, Object obj) {
        // Unlike bindMarkerView, this casts the view without checking, so a different view class
        // throws ClassCastException.
        PoiOnMap poiOnMap = (PoiOnMap) obj;
        ((FeedWithoutPoiMarkerView) view).setMarkerData(poiOnMap);
    }

    // The id combines the POI id with the id of its first post.
    @Override
    public String getMarkerId(Object obj) {
        PoiOnMap poiOnMap = (PoiOnMap) obj;
        String id = poiOnMap.getId();
        // Only the first post counts. With an empty post list the third part is null, and it is
        // handed to concat3Plain as null.
        PostModel postModel = kotlin.collections.CollectionsKt.firstOrNull(poiOnMap.getPosts());
        return TextHashUtils.concat3Plain(id, "_", postModel != null ? postModel.getPostId() : null);
    }

    @Override
    public boolean hasShadow() {
        return true;
    }

    /**
     * getConfig returns the default feed-without-POI type, and getCurrentConfig returns its
     * transparent variant.
     */
    @Override
    public MarkerType getConfig() {
        return MarkerType.FeedWithoutPoiType.DEFAULT;
    }

    @Override
    public MarkerType getCurrentConfig() {
        return MarkerType.FeedWithoutPoiType.TransparentFeedWithoutPoiType.INSTANCE;
    }
}
