package app.map.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import app.map2.MarkerDelegate;
import app.map2.TouchTargetType;
import app.map2.XYMarkerOptions;

import com.soltarex.entitys.Location;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One marker layer over the map. Each item first gets a transparent marker of its view's size
 * (entries, tagged with getCurrentConfig's tag), which the map's collision check shows or hides;
 * MarkerManager.syncMarkers then draws a shown entry as the rendered marker (markers, tagged with
 * getConfig's tag, plus a shadow marker when hasShadow), both keyed by the item's id.
 */
public abstract class BaseMarkerManager<T> {
    public final XYMapView mapView;
    public final Context context;
    /** The transparent collision markers by item id. */
    public final LinkedHashMap<String, BaseMarker> entries = new LinkedHashMap<>();
    /** The rendered markers by item id. */
    public final LinkedHashMap<String, MarkerDelegate> markers = new LinkedHashMap<>();
    /** The shadow markers under the rendered ones, by item id. */
    public final LinkedHashMap<String, MarkerDelegate> shadows = new LinkedHashMap<>();
    /** Called with the item the first time its marker is shown, where the layer reports it. */
    public Function1 callback;

    public BaseMarkerManager(XYMapView mapView) {
        this.mapView = mapView;
        this.context = mapView.getContext();
    }

    public abstract View createView();

    public abstract String getMarkerId(Object item);

    public abstract XYLatLng getMarkerLatLng(Object item);

    /** The rendered marker's type. */
    public abstract MarkerType getConfig();

    /** The transparent collision marker's type. */
    public abstract MarkerType getCurrentConfig();

    /** The icon anchor as fractions of the measured view. */
    public abstract Pair<Float, Float> computeAnchor(View view);

    /** Puts the item's data into its view. */
    public void updateMarkerView(View view, Object item) {
    }

    /** Binds the item to a new marker view; onLoaded runs once its images are in. */
    public void bindMarkerView(View view, Object item, Function0 onLoaded) {
        updateMarkerView(view, item);
        onLoaded.invoke();
    }

    /** The collision marker's size for the measured view. */
    public Pair<Integer, Integer> getMeasuredDimens(View view) {
        return new Pair<>(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The shadow's size for the measured view. */
    public Pair<Integer, Integer> getMeasuredSize(View view) {
        return getMeasuredDimens(view);
    }

    /** The collision marker's anchor. */
    public Pair<Float, Float> computeAnchorOffset(View view) {
        return computeAnchor(view);
    }

    public Pair<Float, Float> computeShadowAnchor(ImageView shadowView) {
        return new Pair<>(0.5f, 1.0f);
    }

    public boolean hasShadow() {
        return false;
    }

    /** The item's marker was drawn (impression tracking). */
    public void onMarkerShown(Object item) {
    }

    /**
     * Adds the item's collision marker at the given z order, or, for an id already in the layer,
     * puts the item's new data into its view.
     */
    public void updateMarker(int zIndex, Object item) {
        String id = getMarkerId(item);
        BaseMarker entry = entries.get(id);
        if (entry != null) {
            update(item, id);
            return;
        }
        View view = createView();
        updateMarkerView(view, item);
        measure(view);
        Pair<Integer, Integer> size = getMeasuredDimens(view);
        Pair<Float, Float> anchor = computeAnchorOffset(view);
        XYMarkerOptions options = new XYMarkerOptions();
        options.position = getMarkerLatLng(item);
        options.anchorU = anchor.getFirst();
        options.anchorV = anchor.getSecond();
        options.zIndex = zIndex;
        options.snippet = id;
        options.tag = getCurrentConfig().getTag();
        options.iconBitmap = Bitmap.createBitmap(Math.max(1, size.getFirst()), Math.max(1, size.getSecond()), Bitmap.Config.ARGB_8888);
        options.collisionTypeList = Collections.singletonList(TouchTargetType.MARKER);
        MarkerDelegate marker = mapView.addMarker(options);
        if (marker == null) {
            return;
        }
        BaseMarker added = new BaseMarker(marker, true, getCurrentConfig());
        added.view = view;
        entries.put(id, added);
    }

    /** Puts the item's new data into the view of the marker with this id, if the layer holds it. */
    public void update(Object item, String id) {
        BaseMarker entry = entries.get(id);
        if (entry == null) {
            return;
        }
        if (entry.view == null) {
            entry.view = createView();
        }
        updateMarkerView(entry.view, item);
        MarkerDelegate marker = markers.get(id);
        if (marker != null) {
            measure(entry.view);
            marker.setIconView(entry.view);
        }
    }

    /** Draws the item of a shown collision marker as the rendered marker (and its shadow). */
    public void showMarker(MarkerDelegate collisionMarker, Object item) {
        String id = collisionMarker.getSnippet();
        if (id == null || markers.containsKey(id)) {
            return;
        }
        BaseMarker entry = entries.get(id);
        View view = entry != null && entry.view != null ? entry.view : createView();
        if (entry != null) {
            entry.view = view;
        }
        XYMarkerOptions options = new XYMarkerOptions();
        options.position = collisionMarker.getPosition();
        options.snippet = id;
        options.title = "hide";
        options.tag = getConfig().getTag();
        options.collisionTypeList = Collections.singletonList(TouchTargetType.NONE);
        bindMarkerView(view, item, () -> {
            MarkerDelegate shown = markers.get(id);
            if (shown != null) {
                measure(view);
                shown.setIconView(view);
            }
            return Unit.INSTANCE;
        });
        measure(view);
        Pair<Float, Float> anchor = computeAnchor(view);
        options.anchorU = anchor.getFirst();
        options.anchorV = anchor.getSecond();
        options.iconBitmap = render(view);
        MarkerDelegate marker = mapView.addMarker(options);
        if (marker == null) {
            return;
        }
        markers.put(id, marker);
        if (hasShadow()) {
            ImageView shadowView = new ImageView(context);
            GradientDrawable shadow = new GradientDrawable();
            shadow.setShape(GradientDrawable.OVAL);
            shadow.setColor(Color.argb(60, 0, 0, 0));
            shadowView.setImageDrawable(shadow);
            Pair<Integer, Integer> size = getMeasuredSize(view);
            shadowView.measure(View.MeasureSpec.makeMeasureSpec(size.getFirst(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size.getSecond(), View.MeasureSpec.EXACTLY));
            shadowView.layout(0, 0, shadowView.getMeasuredWidth(), shadowView.getMeasuredHeight());
            Pair<Float, Float> shadowAnchor = computeShadowAnchor(shadowView);
            XYMarkerOptions shadowOptions = new XYMarkerOptions();
            shadowOptions.position = options.position;
            shadowOptions.snippet = id;
            shadowOptions.tag = options.tag;
            shadowOptions.zIndex = options.zIndex - 1;
            shadowOptions.anchorU = shadowAnchor.getFirst();
            shadowOptions.anchorV = shadowAnchor.getSecond();
            shadowOptions.iconBitmap = render(shadowView);
            shadowOptions.collisionTypeList = Collections.singletonList(TouchTargetType.NONE);
            MarkerDelegate shadowMarker = mapView.addMarker(shadowOptions);
            if (shadowMarker != null) {
                shadows.put(id, shadowMarker);
            }
        }
        onMarkerShown(item);
    }

    /** Shows the rendered marker's info window (a layer that pops up its own view overrides this). */
    public void showPopup(String id) {
        MarkerDelegate marker = markers.get(id);
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    /** Hides the rendered marker's info window. */
    public void hideMarker(String id) {
        MarkerDelegate marker = markers.get(id);
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    /** Takes the item's markers (collision, rendered and shadow) off the map. */
    public void removeMarker(String id) {
        BaseMarker entry = entries.remove(id);
        if (entry != null) {
            entry.xyMarker.remove();
        }
        MarkerDelegate marker = markers.remove(id);
        if (marker != null) {
            marker.remove();
        }
        MarkerDelegate shadow = shadows.remove(id);
        if (shadow != null) {
            shadow.remove();
        }
    }

    public void clearAll() {
        ArrayList<String> ids = new ArrayList<>(entries.keySet());
        for (String id : markers.keySet()) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        for (String id : ids) {
            removeMarker(id);
        }
    }

    /** An item's location as a map point. */
    protected static XYLatLng toXYLatLng(Location location) {
        return new XYLatLng(location.getLatitude(), location.getLongitude());
    }

    private static void measure(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
