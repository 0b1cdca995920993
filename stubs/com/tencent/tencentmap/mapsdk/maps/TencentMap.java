/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.map.sdk.comps.mylocation.IMyLocation;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerCollisionRelationUnit;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationConfig;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.RestrictBoundsFitMode;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.ArrayList;
import java.util.List;

/** The map of one map view: camera, markers, polylines, my-location source and the listeners. */
public class TencentMap implements IMyLocation {
    public interface OnMapFirstFrameCallback {
        void onMapFrameFinished();

        void onMapFrameStart();

        void onMapFrameUpdate();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int width, int height, int x, int y);
    }

    public interface OnMarkerCollisionStatusListener {
        void onCollisionShown(Marker marker, List<? extends MarkerCollisionRelationUnit> list);

        void onCollisionHidden(Marker marker, List<? extends MarkerCollisionRelationUnit> list);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final View view;
    LatLng target = new LatLng(39.908823, 116.39747);
    float zoom = 16f;
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private LatLngBounds restrictBounds;
    private int mapStyle;
    boolean loaded;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    private final List<TencentMapGestureListener> gestureListeners = new ArrayList<>();
    private final List<OnMapLoadedCallback> loadedCallbacks = new ArrayList<>();
    private OnMapFirstFrameCallback firstFrameCallback;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerCollisionStatusListener collisionListener;
    private MyLocationConfig myLocationConfig = MyLocationConfig.newBuilder(null).build();
    /** The last position that the my-location source reported, or null. */
    public Location myLocation;

    TencentMap(View view) {
        this.view = view;
    }

    public int getMapWidth() {
        return view.getWidth();
    }

    public int getMapHeight() {
        return view.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(new LatLng(target.latitude, target.longitude), zoom);
    }

    /**
     * This stub ignores the call, whereas the SDK turns the 3D building effect on or off.
     */
    public void setBuilding3dEffectEnable(boolean enable) {
    }

    public void setMapStyle(int style) {
        mapStyle = style;
    }

    public int getMapStyle() {
        return mapStyle;
    }

    public void setMaxZoomLevel(int level) {
        maxZoom = level;
    }

    public void setMinZoomLevel(int level) {
        minZoom = level;
    }

    /**
     * The fit mode is ignored here, whereas the SDK uses it to fit the restricted area to the
     * view.
     */
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode mode) {
        boolean empty = bounds == null || (bounds.southwest.latitude == bounds.northeast.latitude
                && bounds.southwest.longitude == bounds.northeast.longitude);
        restrictBounds = empty ? null : bounds;
    }

    /**
     * This stub ignores the call, whereas the SDK lets several info windows be shown at once.
     */
    public void enableMultipleInfowindow(boolean enable) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void addTencentMapGestureListener(TencentMapGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    public void setOnMapFirstFrameCallback(OnMapFirstFrameCallback callback) {
        firstFrameCallback = callback;
    }

    public void addOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null && !loadedCallbacks.contains(callback)) {
            loadedCallbacks.add(callback);
        }
    }

    public void removeOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallbacks.remove(callback);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerCollisionStatusListener(OnMarkerCollisionStatusListener listener) {
        collisionListener = listener;
    }

    /**
     * Adds the marker. One that takes part in the collision is reported shown once the caller's
     * work on the main thread is done (nothing is drawn, so no marker hides another), unless it was
     * removed by then.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        if (marker.collides) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (collisionListener != null && markers.contains(marker)) {
                    // This stub always passes an empty relation list and never calls
                    // onCollisionHidden, whereas the SDK computes collisions and reports hidden
                    // markers too.
                    collisionListener.onCollisionShown(marker, new ArrayList<MarkerCollisionRelationUnit>());
                }
            });
        }
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** The markers whose position lies in the view. */
    public List<Marker> getScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        LatLngBounds visible = projection.getVisibleRegion().latLngBounds;
        for (Marker m : markers) {
            if (m.visible && visible.contains(m.getPosition())) {
                out.add(m);
            }
        }
        return out;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** Moves at once (nothing is drawn), then reports the finish. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // This stub ignores durationMs and never calls onCancel, whereas the SDK moves the camera
        // over that time and cancels when another move interrupts it.
        apply(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void apply(CameraUpdate update) {
        if (update.target != null) {
            target = new LatLng(update.target.latitude, update.target.longitude);
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
        }
        if (update.scrollX != 0f || update.scrollY != 0f) {
            target = projection.fromScreenLocation(new Point(
                    Math.round(getMapWidth() / 2f + update.scrollX), Math.round(getMapHeight() / 2f + update.scrollY)));
        }
        if (restrictBounds != null) {
            target = new LatLng(
                    Math.max(restrictBounds.southwest.latitude, Math.min(restrictBounds.northeast.latitude, target.latitude)),
                    Math.max(restrictBounds.southwest.longitude, Math.min(restrictBounds.northeast.longitude, target.longitude)));
        }
        CameraPosition position = getCameraPosition();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinished(position);
        }
        for (TencentMapGestureListener l : new ArrayList<>(gestureListeners)) {
            l.onMapStableBy(CameraPosition.Trigger.API);
        }
    }

    /** The camera that shows the bounds inside the rectangle: their centre at the largest zoom that fits. */
    public CameraPosition calculateMapOverLook(LatLngBounds bounds, RectF rect, float skew, float rotate,
            int left, int right, int top, int bottom) {
        // The skew and rotate arguments are ignored here, whereas the SDK takes tilt and rotation
        // into account.
        double[] sw = Projection.toWorld(bounds.southwest, 0f);
        double[] ne = Projection.toWorld(bounds.northeast, 0f);
        double dx = Math.abs(ne[0] - sw[0]);
        double dy = Math.abs(ne[1] - sw[1]);
        double w = Math.max(1, rect.width() - left - right);
        double h = Math.max(1, rect.height() - top - bottom);
        double zx = dx > 0 ? Math.log(w / dx) / Math.log(2) : maxZoom;
        double zy = dy > 0 ? Math.log(h / dy) / Math.log(2) : maxZoom;
        float z = (float) Math.max(minZoom, Math.min(maxZoom, Math.min(zx, zy)));
        LatLng center = Projection.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 0f);
        return new CameraPosition(center, z);
    }

    /** Hands a bitmap of the map view (its background; no tiles are drawn) to the callback. */
    public void snapshot(SnapshotReadyCallback callback) {
        // The SDK captures the rendered map, but this stub draws only the view's plain background.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getMapWidth()), Math.max(1, getMapHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }

    @Override
    public void setMyLocationConfig(MyLocationConfig config) {
        MyLocationConfig old = myLocationConfig;
        myLocationConfig = config;
        if (old.enabled && old.source != null && (!config.enabled || old.source != config.source)) {
            old.source.deactivate();
        }
        if (config.enabled && config.source != null && (!old.enabled || old.source != config.source)) {
            config.source.activate(location -> myLocation = location);
        }
    }

    @Override
    public MyLocationConfig getMyLocationConfig() {
        return myLocationConfig;
    }

    /** The view has its size: the first frame and the loaded state are reported once. */
    void onLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (firstFrameCallback != null) {
            firstFrameCallback.onMapFrameStart();
            firstFrameCallback.onMapFrameUpdate();
            firstFrameCallback.onMapFrameFinished();
        }
        for (OnMapLoadedCallback c : new ArrayList<>(loadedCallbacks)) {
            c.onMapLoaded();
        }
    }

    void onDown(float x, float y) {
        for (TencentMapGestureListener l : new ArrayList<>(gestureListeners)) {
            l.onDown(x, y);
        }
    }

    void onUp(float x, float y) {
        for (TencentMapGestureListener l : new ArrayList<>(gestureListeners)) {
            l.onUp(x, y);
        }
    }

    /** A tap: the top marker whose icon covers the point gets it, else the map. */
    void onTap(float x, float y) {
        for (TencentMapGestureListener l : new ArrayList<>(gestureListeners)) {
            l.onSingleTap(x, y);
        }
        Marker hit = null;
        for (Marker m : markers) {
            if (!m.visible || m.getIcon() == null || m.getIcon().bitmap == null) {
                continue;
            }
            Point p = projection.toScreenLocation(m.getPosition());
            Bitmap icon = m.getIcon().bitmap;
            float left = p.x - icon.getWidth() * m.anchorU;
            float top = p.y - icon.getHeight() * m.anchorV;
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()
                    && (hit == null || m.getZIndex() >= hit.getZIndex())) {
                hit = m;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
