/*
 * Wraps the map SDK's texture view behind the app's MapDelegate interface, turning app options
 * into SDK calls and SDK events into calls on a list of app listeners. Gesture, first-frame,
 * camera and info-window callbacks are hooked up when a listener is added, and each callback fans
 * out to every registered listener. The mapLoaded flag is set by the first rendered frame. Until
 * then, camera-idle events are dropped and an info window adapter waits to be installed. Location
 * fixes from the app's location service are stored in latitude and longitude, passed to app
 * callbacks and pushed into the SDK's location-source listener. onMapCreate starts the SDK and the
 * view, and onMapDestroy stops them, ends location updates and drops listener references.
 */
package app.map3;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.util.TypedValue;
import android.view.View;


import com.tencent.map.sdk.comps.mylocation.IMyLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerCollisionItem;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationConfig;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.RestrictBoundsFitMode;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;
import com.lorvodex.redmap.basemap.model.XYLatLng;
import com.lorvodex.redmap.utils.SensorEventHelper;
import com.lorvodex.utils.XYUtilsCenter;



import app.devicestatus.DeviceStatusResponse;
import app.devicestatus.LocationInfo2;

import app.location2.TencentLocationProvider;
import app.location2.LocationService;
import app.location2.LocationServiceHolder;

import app.log.AppLogger;

import app.map.api.CameraAnimationListener;
import app.map.api.InfoWindowAdapter;
import app.map.api.MapDelegate;
import app.map.api.MapEventListener;
import app.map.api.MarkerCollisionListener;

import app.map2.AnimationCallback;
import app.map2.AnimationState;
import app.map2.LatLngBounds2;
import app.map2.MapGesture;
import app.map2.MapMoveReason;
import app.map2.MapPositionProvider;
import app.map2.MarkerDelegate;
import app.map2.TouchTargetType;
import app.map2.XYLocation;
import app.map2.XYMarkerOptions;
import app.map2.XYMyLocationStyle;
import app.map2.XYPolylineOptions;
import app.map2.XYUiSettings;

import app.map.api.BitmapCallback;

import redmap.adapter.CameraPositionProvider;
import redmap.adapter.BoundsBuilderAdapter;
import redmap.adapter.MarkerAdapter;
import redmap.adapter.PolylineAnimationCallback;
import redmap.adapter.VisibleRegionAdapter;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import region.XYVisibleRegion;

import unnamed.AppHelpers;
import unnamed.LifecycleLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import app.map.action.MarkerRefreshCallback;
import app.bridge6.OnInfoWindowClickListenerAdapter;
import app.bridge6.ViewCallbackBridge;
import app.callbacks.ListenerAdapter;

/**
 * Most methods look up getMap() on each call and do nothing, or return null, when it is null.
 * Calls made before the SDK map exists are therefore skipped without error.
 */
public final class QMapView extends TextureMapView implements MapDelegate {
    /**
     * Kept so the first-frame callback can install it when setInfoWindowAdapter ran before the map
     * loaded; onMapDestroy sets it to null.
     */
    public InfoWindowAdapterImpl infoWindowAdapter;
    /**
     * Latitude of the last fix, written by requestLocation and LocationCallbackAdapter. It is read
     * together with longitude and bearing to build the Location handed to the SDK.
     */
    public double latitude;
    /**
     * Listener the SDK passes to the location source's activate; fixes are forwarded to it so the
     * SDK's my-location marker can follow them.
     */
    public LocationSource.OnLocationChangedListener locationListener;
    /**
     * App callback set through setOnLocationChangedListener; requestLocation reports successes and
     * errors to it and skips it when null.
     */
    public Function1<? super XYLocation, Unit> locationChangedCallback;
    /**
     * Id of the running foreground location request. It is set in activate, used to stop listening
     * in deactivate and onMapDestroy, and null when no request runs.
     */
    public Integer locationRequestId;
    /**
     * Becomes true on the first rendered frame and is not reset anywhere in this class. It gates
     * camera-idle events and whether setInfoWindowAdapter installs the adapter at once.
     */
    public boolean mapLoaded;
    /**
     * Every SDK event is sent to each listener in insertion order. Duplicates are allowed, so a
     * listener added twice hears each event twice.
     */
    public final ArrayList<MapEventListener> mapEventListeners = new ArrayList<>();
    public MapLoadedListener mapLoadedCallback = new MapLoadedListener(this);
    /**
     * One gesture listener serves all app listeners. Each tap-like callback wraps the screen x and
     * y in a MapGesture and returns true.
     */
    public TencentMapGestureListener gestureListener = new TencentMapGestureListener() {
        @Override
        public boolean onDoubleTap(float x, float y) {
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onDoubleTap invoke");
            // The for-each loop walks the live ArrayList, so adding a listener from inside
            // onMapGesture would throw ConcurrentModificationException on the next step.
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onMapGesture(new MapGesture.DoubleTap(x, y));
            }
            return true;
        }

        @Override
        public boolean onDown(float x, float y) {
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onDown invoke");
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onMapGesture(new MapGesture.Down(x, y));
            }
            return true;
        }

        @Override
        public boolean onFling(float x, float y) {
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onFling invoke");
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onMapGesture(new MapGesture.Fling(x, y));
            }
            return true;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onLongPress invoke");
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onMapGesture(new MapGesture.LongPress(x, y));
            }
            return true;
        }

        @Override
        public void onMapStable() {
            // Plain stability is only logged; listeners hear about a settled camera through
            // onMapStableBy instead.
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onMapStable invoke");
        }

        @Override
        public void onMapStableBy(CameraPosition.Trigger trigger) {
            AppHelpers.logMessage("TencentMapGestureListener: onMapStableBy invoke, trigger=",
                    trigger != null ? trigger.name() : null, "XYQMapView");
            // Maps the SDK trigger to the app's move reason, for example GESTURE to GESTURE. A
            // null trigger or any unlisted value becomes OTHER.
            MapMoveReason reason;
            if (trigger == null) {
                reason = MapMoveReason.OTHER;
            } else {
                switch (trigger) {
                    case API:
                        reason = MapMoveReason.API;
                        break;
                    case GESTURE:
                        reason = MapMoveReason.GESTURE;
                        break;
                    case ANIMATION:
                        reason = MapMoveReason.ANIMATION;
                        break;
                    default:
                        reason = MapMoveReason.OTHER;
                        break;
                }
            }
            // Unlike onCameraChangeFinished, this reaches listeners even before the first frame
            // has rendered.
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onCameraChanged(reason);
            }
        }

        @Override
        public boolean onScroll(float x, float y) {
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onScroll invoke");
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onMapGesture(new MapGesture.Scroll(x, y));
            }
            return true;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onSingleTap invoke");
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onMapGesture(new MapGesture.SingleTap(x, y));
            }
            return true;
        }

        @Override
        public boolean onTwoFingerMoveAgainst(TencentMapGestureListener.TwoFingerMoveAgainstStatus status,
                CameraPosition position) {
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onTwoFingerMoveAgainst invoke");
            // A null camera position is acknowledged with true but not reported to listeners.
            if (position == null) {
                return true;
            }
            // A status outside START, RUNNING and END throws NoWhenBranchMatchedException before
            // any listener is notified.
            switch (status) {
                case START: {
                    AnimationState state = AnimationState.START;
                    break;
                }
                case RUNNING: {
                    AnimationState state = AnimationState.START;
                    break;
                }
                case END: {
                    AnimationState state = AnimationState.START;
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Listeners only learn that the gesture happened; the event carries neither the status
            // nor the camera position.
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                new CameraPositionProvider(position);
                mapEventListener.onMapGesture(new MapGesture.TwoFingerMoveAgainst());
            }
            return true;
        }

        @Override
        public boolean onUp(float x, float y) {
            AppLogger.debug("XYQMapView", "TencentMapGestureListener: onUp invoke");
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onMapGesture(new MapGesture.Up(x, y));
            }
            return true;
        }
    };
    /**
     * Only onMapFrameUpdate acts; the frame start and finish hooks are left empty.
     */
    public TencentMap.OnMapFirstFrameCallback firstFrameCallback = new TencentMap.OnMapFirstFrameCallback() {
        @Override
        public void onMapFrameFinished() {
        }

        @Override
        public void onMapFrameStart() {
        }

        @Override
        public void onMapFrameUpdate() {
            QMapView qMapView = QMapView.this;
            // Only the first rendered frame counts as "map loaded"
            if (!qMapView.mapLoaded) {
                // The flag is set before notifying, so a later frame update, or a re-entrant one,
                // does not send onMapLoaded again.
                qMapView.mapLoaded = true;
                for (MapEventListener mapEventListener : qMapView.mapEventListeners) {
                    mapEventListener.onMapLoaded();
                }
                // An adapter stored by setInfoWindowAdapter before loading is installed now; this
                // path does not call enableMultipleInfowindow.
                InfoWindowAdapterImpl adapter = qMapView.infoWindowAdapter;
                if (adapter != null) {
                    TencentMap map = qMapView.getMap();
                    if (map != null) {
                        map.setInfoWindowAdapter(adapter);
                    }
                }
            }
        }
    };
    public TencentMap.OnCameraChangeListener cameraChangeListener = new TencentMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition position) {
            // onCameraMove is sent for every change, including changes before the first frame.
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onCameraMove();
            }
        }

        @Override
        public void onCameraChangeFinished(CameraPosition position) {
            // Moves that finish with no position, or that arrive before the first frame, are
            // dropped, so onMapIdle is only sent for a loaded map.
            if (position == null) {
                return;
            }
            QMapView qMapView = QMapView.this;
            if (!qMapView.mapLoaded) {
                return;
            }
            for (MapEventListener mapEventListener : qMapView.mapEventListeners) {
                new CameraPositionProvider(position);
                mapEventListener.onMapIdle();
            }
        }
    };
    public ListenerAdapter markerClickListener = new ListenerAdapter(this);
    public TencentMap.OnInfoWindowClickListener infoWindowClickListener = new TencentMap.OnInfoWindowClickListener() {
        @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnInfoWindowClickListener
        public void onInfoWindowClick(Marker marker) {
            // Clicks with a null marker are ignored; otherwise each listener gets its own new
            // MarkerAdapter around the marker.
            if (marker != null) {
                for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                    mapEventListener.onInfoWindowClick(new MarkerAdapter(marker));
                }
            }
        }

        @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnInfoWindowClickListener
        public void onInfoWindowClickLocation(int width, int height, int x, int y) {
            // Only the click's x and y reach listeners.
            for (MapEventListener mapEventListener : QMapView.this.mapEventListeners) {
                mapEventListener.onInfoWindowClickLocation(x, y);
            }
        }
    };
    public double longitude;
    public float bearing;
    public OnInfoWindowClickListenerAdapter mapClickListener = new OnInfoWindowClickListenerAdapter(this, 3);

    /**
     * The options go straight to the SDK view, and no listeners are attached here;
     * addMapEventListener does that.
     */
    public QMapView(Context context, TencentMapOptions options) {
        super(context, options);
    }

    @Override // app.map.api.MapDelegate
    public View getView() {
        // The delegate is itself the view, so callers can add it to their layout directly.
        return this;
    }

    @Override // app.map.api.MapDelegate
    public void setMapEventListener(MapEventListener mapEventListener) {
        // Acts as an add, not a replace, so earlier listeners stay registered.
        addMapEventListener(mapEventListener);
    }

    @Override // app.map.api.MapDelegate
    public void addMapEventListener(MapEventListener mapEventListener) {
        // The listener is recorded even when the map is missing, but SDK hooks are attached only
        // when getMap() returns a map.
        this.mapEventListeners.add(mapEventListener);
        TencentMap map = getMap();
        if (map != null) {
            // Removing the gesture listener and loaded callback before adding them keeps repeated
            // calls from registering them twice. The other hooks use setters, so they simply
            // overwrite any earlier value.
            map.removeTencentMapGestureListener(this.gestureListener);
            map.removeOnMapLoadedCallback(this.mapLoadedCallback);
            map.addTencentMapGestureListener(this.gestureListener);
            map.setOnMapFirstFrameCallback(this.firstFrameCallback);
            map.setOnMarkerClickListener(this.markerClickListener);
            map.setOnMapClickListener(this.mapClickListener);
            map.setOnCameraChangeListener(this.cameraChangeListener);
            map.setOnInfoWindowClickListener(this.infoWindowClickListener);
            map.addOnMapLoadedCallback(this.mapLoadedCallback);
        }
    }

    @Override // app.map.api.MapDelegate
    public void setMarkerCollisionListener(MarkerCollisionListener markerCollisionListener) {
        TencentMap map = getMap();
        if (map != null) {
            // A new adapter is made on each call and replaces the map's current collision
            // listener.
            map.setOnMarkerCollisionStatusListener(new MarkerCollisionAdapter(markerCollisionListener));
        }
    }

    @Override // app.map.api.MapDelegate
    public void setUISettings(XYUiSettings xYUiSettings) {
        TencentMap map = getMap();
        if (map != null) {
            // Each app setting is copied to the SDK's UiSettings, while the logo scale is fixed at
            // 0.7 whatever the input.
            UiSettings uiSettings = map.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setZoomControlsEnabled(xYUiSettings.getZoomControlsEnabled());
                uiSettings.setZoomGesturesEnabled(xYUiSettings.getZoomGesturesEnabled());
                uiSettings.setLogoPosition(xYUiSettings.getLogoPosition());
                uiSettings.setScaleViewEnabled(xYUiSettings.getScaleViewEnabled());
                uiSettings.setTiltGesturesEnabled(xYUiSettings.getTiltGesturesEnabled());
                uiSettings.setRotateGesturesEnabled(xYUiSettings.getRotateGesturesEnabled());
                uiSettings.setScrollGesturesEnabled(xYUiSettings.getScrollGesturesEnabled());
                uiSettings.setGestureScaleByMapCenter(xYUiSettings.getGestureScaleByMapCenter());
                uiSettings.setLogoScale(0.7f);
                uiSettings.setZoomLevelMultiplier(xYUiSettings.getZoomLevelMultiplierX(), xYUiSettings.getZoomLevelMultiplierY());
            }
        }
        // A fresh map lookup turns 3D buildings off even when UiSettings came back null.
        TencentMap map2 = getMap();
        if (map2 != null) {
            map2.setBuilding3dEffectEnable(false);
        }
    }

    @Override // app.map.api.MapDelegate
    public void setMaxZoomLevel(float f) {
        TencentMap map = getMap();
        if (map != null) {
            // The float level is rounded to the nearest integer, with ties going up: 17.5 becomes
            // 18 and 16.4 becomes 16.
            map.setMaxZoomLevel(kotlin.math.MathKt.roundToInt(f));
        }
    }

    @Override // app.map.api.MapDelegate
    public void setMiniZoomLevel(float f) {
        TencentMap map = getMap();
        if (map != null) {
            // Rounded the same way as the maximum, so 3.5 becomes 4.
            map.setMinZoomLevel(kotlin.math.MathKt.roundToInt(f));
        }
    }

    @Override // app.map.api.MapDelegate
    public void setRestrictBounds(LatLngBounds2 latLngBounds2) {
        TencentMap map = getMap();
        if (map != null) {
            if (latLngBounds2 != null) {
                // Both app corners are converted to SDK coordinates and applied with FIT_WIDTH.
                map.setRestrictBounds(new LatLngBounds(CoordinateConverter.toLatLng(latLngBounds2.northeast), CoordinateConverter.toLatLng(latLngBounds2.southwest)), RestrictBoundsFitMode.FIT_WIDTH);
                return;
            }
            // A null argument passes a bounds whose corners are both at latitude 0 and longitude
            // 0, still with FIT_WIDTH.
            map.setRestrictBounds(new LatLngBounds(new LatLng(0.0, 0.0), new LatLng(0.0, 0.0)), RestrictBoundsFitMode.FIT_WIDTH);
        }
    }

    @Override // app.map.api.MapDelegate
    public void setMapStyle(Integer style, String str) {
        // A null style becomes style 1, and the string argument is not used.
        getMap().setMapStyle(style != null ? style.intValue() : 1);
    }

    @Override // app.map.api.MapDelegate
    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        // The wrapper is always stored. It reaches the map now only if the first frame has
        // rendered; otherwise the first-frame callback installs it.
        this.infoWindowAdapter = new InfoWindowAdapterImpl(infoWindowAdapter);
        if (this.mapLoaded) {
            TencentMap map = getMap();
            if (map != null) {
                // Multiple info windows are enabled only on this already-loaded path.
                map.enableMultipleInfowindow(true);
            }
            TencentMap map2 = getMap();
            if (map2 != null) {
                map2.setInfoWindowAdapter(this.infoWindowAdapter);
            }
        }
    }

    @Override // app.map.api.MapDelegate
    public void setMyLocationEnabled(boolean z) {
        IMyLocation map = getMap();
        if (map != null) {
            // The current config is copied and only the enabled flag changes, so a location source
            // and style set by addMyLocationMarker are kept.
            map.setMyLocationConfig(MyLocationConfig.newBuilder(map.getMyLocationConfig()).setMyLocationEnabled(z).build());
        }
    }

    @Override // app.map.api.MapDelegate
    public void setOnLocationChangedListener(Function1<? super XYLocation, Unit> function1) {
        // Only stored here; requestLocation is what invokes it.
        this.locationChangedCallback = function1;
    }

    @Override // app.map.api.MapDelegate
    public void animateCamera(XYLatLng xYLatLng, float f, long j, CameraAnimationListener listener) {
        TencentMap map = getMap();
        if (map != null) {
            // A null listener is accepted because CancelCallbackAdapter skips the calls when it
            // has none.
            CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(CoordinateConverter.toLatLng(xYLatLng), f);
            map.animateCamera(newLatLngZoom, j, new CancelCallbackAdapter(listener));
        }
    }

    @Override // app.map.api.MapDelegate
    public void setCameraBounds(LatLngBounds2 latLngBounds2, float minZoom, float maxZoom, MarkerRefreshCallback callback) {
        TencentMap map = getMap();
        if (map != null) {
            // Animates over 300 ms to the bounds fitted to the whole map, with no forced center.
            map.animateCamera(buildBoundsCameraUpdate(latLngBounds2, null, minZoom, maxZoom), 300, new CameraCancelCallback(callback));
        }
    }

    @Override // app.map.api.MapDelegate
    public void animateCameraBounds(LatLngBounds2 latLngBounds2, XYLatLng center, float minZoom, float maxZoom, MarkerRefreshCallback callback) {
        TencentMap map = getMap();
        if (map != null) {
            // Uses the same 300 ms fit, but the bounds are mirrored around center so that point
            // stays in the middle of the view.
            map.animateCamera(buildBoundsCameraUpdate(latLngBounds2, center, minZoom, maxZoom), 300, new CameraCancelCallbackCopy(callback));
        }
    }

    @Override // app.map.api.MapDelegate
    public void moveCameraTo(XYLatLng xYLatLng) {
        TencentMap map = getMap();
        if (map != null) {
            CameraUpdate newLatLng = CameraUpdateFactory.newLatLng(CoordinateConverter.toLatLng(xYLatLng));
            // Jumps without animation and keeps the current zoom.
            map.moveCamera(newLatLng);
        }
    }

    @Override // app.map.api.MapDelegate
    public void scrollCameraBy(float x, float y) {
        TencentMap map = getMap();
        if (map != null) {
            CameraUpdate scrollBy = CameraUpdateFactory.scrollBy(x, y);
            // Scrolls by the given screen offsets over 200 ms with no completion callback.
            map.animateCamera(scrollBy, 200, null);
        }
    }

    @Override // app.map.api.MapDelegate
    public void setCameraZoom(XYLatLng xYLatLng, float f) {
        TencentMap map = getMap();
        if (map != null) {
            CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(CoordinateConverter.toLatLng(xYLatLng), f);
            // Moves to the point and zoom at once; animateCamera is the animated form with a
            // listener.
            map.moveCamera(newLatLngZoom);
        }
    }

    @Override // app.map.api.MapDelegate
    public void animateCameraTo(XYLatLng xYLatLng, long j) {
        TencentMap map = getMap();
        if (map != null) {
            CameraUpdate newLatLng = CameraUpdateFactory.newLatLng(CoordinateConverter.toLatLng(xYLatLng));
            // Animates over j milliseconds to the point with no callback, keeping the current
            // zoom.
            map.animateCamera(newLatLng, j, null);
        }
    }

    @Override // app.map.api.MapDelegate
    public Point toScreenLocation(XYLatLng xYLatLng) {
        Projection projection;
        TencentMap map = getMap();
        // Returns null when the map or its projection is missing. A null point is passed on to the
        // projection as a null LatLng.
        if (!(map == null || (projection = map.getProjection()) == null)) {
            LatLng latLng = null;
            if (xYLatLng != null) {
                latLng = CoordinateConverter.toLatLng(xYLatLng);
            }
            return projection.toScreenLocation(latLng);
        }
        return null;
    }

    @Override // app.map.api.MapDelegate
    public XYLatLng fromScreenLocation(Point point) {
        Projection projection;
        XYLatLng latLng;
        TencentMap map = getMap();
        if (map != null && (projection = map.getProjection()) != null) {
            LatLng fromScreenLocation = projection.fromScreenLocation(point);
            // A null at any step, whether map, projection or conversion, gives null instead of
            // throwing.
            if (fromScreenLocation != null && (latLng = CoordinateConverter.toXYLatLng(fromScreenLocation)) != null) {
                return latLng;
            }
        }
        return null;
    }

    @Override // app.map.api.MapDelegate
    public MapPositionProvider getCameraPosition() {
        CameraPosition cameraPosition;
        TencentMap map = getMap();
        // Null when there is no map or no camera position; otherwise the SDK position is wrapped
        // for the app.
        if (map == null || (cameraPosition = map.getCameraPosition()) == null) {
            return null;
        }
        return new CameraPositionProvider(cameraPosition);
    }

    @Override // app.map.api.MapDelegate
    public XYVisibleRegion getVisibleRegion(float padding) {
        // The same padding in dp is used on all four sides, and a padding of 0 returns the SDK's
        // own visible region.
        return computeVisibleRegion(padding, padding, padding, padding);
    }

    @Override // app.map.api.MapDelegate
    public LatLngBounds2.BoundsBuilder getLatLngBoundsBuilder() {
        // Each call returns a new adapter around a new SDK builder, so bounds from different calls
        // never mix.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        return new BoundsBuilderAdapter(builder);
    }

    @Override // app.map.api.MapDelegate
    public MarkerDelegate addMarker(XYMarkerOptions xYMarkerOptions) {
        MarkerAdapter mapEvent;
        BitmapDescriptor bitmapDescriptor;
        Marker marker;
        TencentMap map = getMap();
        // Without a map nothing is built, and null is returned below.
        if (map == null) {
            marker = null;
        } else {
            // The empty starting LatLng is replaced by position() later in the same chain, which
            // copies anchor, z-index, visibility, position and alpha from the app options.
            MarkerOptions flat = new MarkerOptions(new LatLng()).anchor(xYMarkerOptions.anchorU, xYMarkerOptions.anchorV).zIndex(xYMarkerOptions.zIndex).visible(xYMarkerOptions.visible).position(CoordinateConverter.toLatLng(xYMarkerOptions.position)).alpha(xYMarkerOptions.alpha);
            Bitmap iconBitmap = xYMarkerOptions.iconBitmap;
            // A bitmap icon takes precedence over a view icon; with neither, the icon is null.
            if (iconBitmap != null) {
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
            } else {
                View iconView = xYMarkerOptions.iconView;
                bitmapDescriptor = iconView != null ? BitmapDescriptorFactory.fromView(iconView) : null;
            }
            MarkerOptions infoWindowOffset = flat.icon(bitmapDescriptor).tag(xYMarkerOptions.tag).flat(xYMarkerOptions.flat);
            MarkerOptions infoWindowEnable = infoWindowOffset.infoWindowEnable(xYMarkerOptions.infoWindowEnable);
            // View-based info windows are always switched on, whatever the app options say.
            MarkerOptions viewInfoWindow = infoWindowEnable.viewInfoWindow(true);
            // The offset pair is read as Numbers and cut to ints, while the anchor pair is read as
            // floats.
            MarkerOptions viewInfoWindow2 = viewInfoWindow.infoWindowOffset(((Number) xYMarkerOptions.infoWindowOffset.getFirst()).intValue(), ((Number) xYMarkerOptions.infoWindowOffset.getSecond()).intValue());
            MarkerOptions infoWindowAnchor = viewInfoWindow2.infoWindowAnchor(((Number) xYMarkerOptions.infoWindowAnchor.getFirst()).floatValue(), ((Number) xYMarkerOptions.infoWindowAnchor.getSecond()).floatValue());
            Iterable<TouchTargetType> collisionTypeList = (Iterable<TouchTargetType>) xYMarkerOptions.collisionTypeList;
            // The capacity is the list size when collisionTypeList is a Collection, and 10
            // otherwise.
            ArrayList<MarkerCollisionItem> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(collisionTypeList, 10));
            for (TouchTargetType touchTargetType : collisionTypeList) {
                MarkerCollisionItem markerCollisionItem;
                // Each TouchTargetType maps to the SDK item of the same name, keeping order. Any
                // other value throws NoWhenBranchMatchedException.
                switch (touchTargetType) {
                    case NONE:
                        markerCollisionItem = MarkerCollisionItem.NONE;
                        break;
                    case MARKER:
                        markerCollisionItem = MarkerCollisionItem.MARKER;
                        break;
                    case POI:
                        markerCollisionItem = MarkerCollisionItem.POI;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                arrayList.add(markerCollisionItem);
            }
            MarkerCollisionItem[] markerCollisionItemArr = arrayList.toArray(new MarkerCollisionItem[0]);
            MarkerOptions collisionBy = infoWindowAnchor.collisionBy(Arrays.copyOf(markerCollisionItemArr, markerCollisionItemArr.length));
            String title = xYMarkerOptions.title;
            // Title and snippet are set only when non-empty, so empty strings are never passed on.
            if (!(title == null || title.length() == 0)) {
                collisionBy.title(xYMarkerOptions.title);
            }
            String snippet = xYMarkerOptions.snippet;
            if (!(snippet == null || snippet.length() == 0)) {
                collisionBy.snippet(xYMarkerOptions.snippet);
            }
            marker = map.addMarker(collisionBy);
        }
        // No map, or a null marker from the SDK, gives null rather than an adapter.
        if (marker != null) {
            mapEvent = new MarkerAdapter(marker);
        } else {
            mapEvent = null;
        }
        return mapEvent;
    }

    /**
     * Fits the bounds to the whole map and limits the resulting zoom to the range built from minZoom
     * and maxZoom. When a center is given, the fit is made symmetric around it.
     */
    public final CameraUpdate buildBoundsCameraUpdate(LatLngBounds2 latLngBounds2, XYLatLng xYLatLng, float minZoom, float maxZoom) {
        // Both callers check getMap() first, and this method uses the map below without its own
        // null check.
        LatLngBounds latLngBounds;
        if (xYLatLng != null) {
            // Mirror both corners around the given center so that it ends up in the middle of the view
            LatLng northeast = CoordinateConverter.toLatLng(latLngBounds2.northeast);
            LatLng center = CoordinateConverter.toLatLng(xYLatLng);
            double factor = 2;
            // For example, center 30, 120 and northeast 31, 121 give a mirrored corner of 29, 119.
            LatLng mirroredNortheast = new LatLng(center.latitude * factor - northeast.latitude, center.longitude * factor - northeast.longitude);
            LatLng southwest = CoordinateConverter.toLatLng(latLngBounds2.southwest);
            LatLng center2 = CoordinateConverter.toLatLng(xYLatLng);
            // With southwest 29.5, 119.8 the mirror is 30.5, 120.2. Together the four points span
            // latitudes 29 to 31 and longitudes 119 to 121, centered on 30, 120.
            LatLng mirroredSouthwest = new LatLng(center2.latitude * factor - southwest.latitude, factor * center2.longitude - southwest.longitude);
            List corners = java.util.Arrays.asList(new LatLng[]{northeast, mirroredNortheast, southwest, mirroredSouthwest});
            // The builder spans every included point, so both original corners stay inside the
            // mirrored bounds.
            latLngBounds = new LatLngBounds.Builder().include(corners).build();
        } else {
            latLngBounds = new LatLngBounds(CoordinateConverter.toLatLng(latLngBounds2.northeast), CoordinateConverter.toLatLng(latLngBounds2.southwest));
        }
        TencentMap map = getMap();
        // The target rectangle covers the whole map view, from 0, 0 to its current width and
        // height in pixels.
        RectF rectF = new RectF(0.0f, 0.0f, (float) getMap().getMapWidth(), (float) getMap().getMapHeight());
        CameraPosition calculateMapOverLook = map.calculateMapOverLook(latLngBounds, rectF, 0.0f, 0.0f, 0, 0, 0, 0);
        // Lower limit is max(min(minZoom, maxZoom), 0) and upper limit is min(max(minZoom, maxZoom), 20).
        // For example, 18 and 5 give 5 and 18, and 25 and -1 give 0 and 20.
        float zoomFloor = Math.max(Math.min(minZoom, maxZoom), 0.0f);
        float zoomCeiling = Math.min(Math.max(minZoom, maxZoom), 20.0f);
        // Only the zoom is clamped; the target found by the fit is kept as it is.
        return CameraUpdateFactory.newLatLngZoom(calculateMapOverLook.target, kotlin.ranges.RangesKt.coerceIn(calculateMapOverLook.zoom, zoomFloor, zoomCeiling));
    }

    @Override // app.map.api.MapDelegate
    public List<MarkerDelegate> getMapScreenMarkers() {
        ArrayList arrayList;
        TencentMap map = getMap();
        if (map != null) {
            // Null when there is no map or the SDK returns no list; an empty SDK list gives an
            // empty result.
            List<Marker> screenMarkers = map.getScreenMarkers();
            if (screenMarkers != null) {
                List<Marker> list = screenMarkers;
                arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Marker marker : list) {
                    arrayList.add(new MarkerAdapter(marker));
                }
                return arrayList;
            }
        }
        arrayList = null;
        return arrayList;
    }

    @Override // app.map.api.MapDelegate
    public AnimationCallback addMarkerOverlay(XYPolylineOptions xYPolylineOptions) {
        PolylineOptions polylineOptions;
        Bitmap bitmap;
        Polyline polyline;
        TencentMap map = getMap();
        PolylineAnimationCallback polylineAdapter = null;
        // Without a map no polyline is made, and null is returned.
        if (map == null) {
            polyline = null;
        } else {
            // Dotted lines use a flat color and a dash pattern, while solid lines use a texture.
            if (xYPolylineOptions.isDottedLine) {
                PolylineOptions addAll = new PolylineOptions().addAll(CoordinateConverter.toLatLngList(xYPolylineOptions));
                Integer color = xYPolylineOptions.color;
                // A null color becomes argb 200, 0, 163, 255. Width is scaled by
                // widthScaleForTencent, so 4 with a scale of 1.5 gives 6. Line type 1 is used with
                // the pattern.
                polylineOptions = addAll.color(color == null ? Color.argb(200, 0, 163, 255) : color.intValue()).pattern(xYPolylineOptions.dottedLinePattern).lineType(1).width(xYPolylineOptions.width * xYPolylineOptions.widthScaleForTencent).zIndex((int) xYPolylineOptions.zIndex.getIndexValue()).visible(xYPolylineOptions.visible).alpha(xYPolylineOptions.alpha);
            } else {
                PolylineOptions addAll2 = new PolylineOptions().addAll(CoordinateConverter.toLatLngList(xYPolylineOptions));
                Matrix matrix = new Matrix();
                // Scaling y by -1 flips the texture upside down before the SDK draws it.
                matrix.preScale(1.0f, -1.0f);
                Bitmap customTexture = xYPolylineOptions.customTexture;
                if (customTexture != null) {
                    bitmap = Bitmap.createBitmap(customTexture, 0, 0, customTexture.getWidth(), customTexture.getHeight(), matrix, true);
                } else {
                    bitmap = null;
                }
                // The flipped copy replaces the caller's texture, so passing the same options
                // object again flips it once more.
                xYPolylineOptions.customTexture = bitmap;
                // Here the width is used unscaled, unlike in the dotted branch.
                PolylineOptions width = addAll2.colorTexture(BitmapDescriptorFactory.fromBitmap(bitmap)).width(xYPolylineOptions.width);
                boolean z;
                // Round caps pass true and butt caps false; any other value throws
                // NoWhenBranchMatchedException.
                switch (xYPolylineOptions.lineCapType) {
                    case LineCapButt:
                        z = false;
                        break;
                    case LineCapRound:
                        z = true;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                PolylineOptions lineCap = width.lineCap(z);
                // Line type is 1 when there is a texture and 0 without one.
                PolylineOptions zIndex = lineCap.lineType(xYPolylineOptions.customTexture == null ? 0 : 1).zIndex((int) xYPolylineOptions.zIndex.getIndexValue());
                polylineOptions = zIndex.visible(xYPolylineOptions.visible).alpha(xYPolylineOptions.alpha);
                Integer color2 = xYPolylineOptions.color;
                // A set color is applied and also switches the color type to ARGB.
                if (color2 != null) {
                    polylineOptions.color(color2.intValue()).colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB);
                }
            }
            polyline = map.addPolyline(polylineOptions);
        }
        if (polyline != null) {
            // Every polyline added here is given level 2.
            polyline.setLevel(2);
        }
        if (polyline != null) {
            polylineAdapter = new PolylineAnimationCallback(polyline);
        }
        return polylineAdapter;
    }

    @Override // app.map.api.MapDelegate
    public void takeSnapshot(BitmapCallback snapshotCallback) {
        TencentMap map = getMap();
        if (map != null) {
            map.snapshot(new ViewCallbackBridge(snapshotCallback, 6));
        }
    }

    @Override // app.map.api.MapDelegate
    public void addMyLocationMarker(final XYMyLocationStyle xYMyLocationStyle, final Function1<? super XYLocation, Unit> function1) {
        BitmapDescriptor bitmapDescriptor;
        IMyLocation map = getMap();
        if (map != null) {
            // Sensor listening starts as soon as the marker is configured, and the location
            // source's deactivate unregisters the same sensors.
            final SensorEventHelper sensorEventHelper = new SensorEventHelper(XYUtilsCenter.getApplication());
            sensorEventHelper.minInterval = 50;
            int locationType = 3;
            SensorManager sensorManager = sensorEventHelper.sensorManager;
            Sensor primarySensor = sensorEventHelper.orientationSensor;
            // The orientation sensor is preferred at normal rate; without it, the accelerometer
            // and magnetic sensors are registered at game rate.
            if (primarySensor != null) {
                sensorManager.registerListener(sensorEventHelper, primarySensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                sensorManager.registerListener(sensorEventHelper, sensorEventHelper.accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(sensorEventHelper, sensorEventHelper.magneticSensor, SensorManager.SENSOR_DELAY_GAME);
            }
            MyLocationConfig.Builder myLocationSource = MyLocationConfig.newBuilder(map.getMyLocationConfig()).setLocationSource(new LocationSource() {
                @Override // com.tencent.tencentmap.mapsdk.maps.LocationSource
                public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
                    QMapView qMapView = QMapView.this;
                    // The SDK listener is kept so later fixes can be pushed into the map.
                    qMapView.locationListener = onLocationChangedListener;
                    Application application = XYUtilsCenter.getApplication();
                    // The shared holder is created lazily on first use, here and in each other
                    // place that needs it.
                    if (LocationServiceHolder.instance == null) {
                        LocationServiceHolder.instance = new LocationServiceHolder(application);
                    }
                    // Foreground updates at the style's interval report through
                    // LocationCallbackAdapter, and the returned id is kept so they can be stopped.
                    qMapView.locationRequestId = LocationServiceHolder.instance.requestForeground(xYMyLocationStyle.interval, new LocationCallbackAdapter(QMapView.this, function1), 0, null, 0);
                }

                @Override // com.tencent.tencentmap.mapsdk.maps.LocationSource
                public void deactivate() {
                    Integer num = QMapView.this.locationRequestId;
                    // Stops the running request, if there is one, before the id is cleared.
                    if (num != null) {
                        int intValue = num.intValue();
                        Application application = XYUtilsCenter.getApplication();
                        if (LocationServiceHolder.instance == null) {
                            LocationServiceHolder.instance = new LocationServiceHolder(application);
                        }
                        ((TencentLocationProvider) LocationServiceHolder.instance.lazyProvider.getValue()).stopListening(intValue);
                    }
                    QMapView.this.locationRequestId = null;
                    SensorManager helperSensorManager = sensorEventHelper.sensorManager;
                    Sensor helperPrimarySensor = sensorEventHelper.orientationSensor;
                    // Unregisters the same sensor set that was registered, chosen again by whether
                    // an orientation sensor exists.
                    if (helperPrimarySensor != null) {
                        helperSensorManager.unregisterListener(sensorEventHelper, helperPrimarySensor);
                    } else {
                        helperSensorManager.unregisterListener(sensorEventHelper, sensorEventHelper.accelerometerSensor);
                        helperSensorManager.unregisterListener(sensorEventHelper, sensorEventHelper.magneticSensor);
                    }
                }
            });
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Maps the app type to SDK types 0, 1 or 2, and keeps the preset 3 for
            // MAP_ROTATE_NO_CENTER. Any other value throws NoWhenBranchMatchedException.
            switch (xYMyLocationStyle.myLocationType) {
                case LOCATION_ROTATE:
                    locationType = 0;
                    break;
                case LOCATION_ROTATE_NO_CENTER:
                    locationType = 1;
                    break;
                case FOLLOW_NO_CENTER:
                    locationType = 2;
                    break;
                case MAP_ROTATE_NO_CENTER:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            MyLocationStyle anchor = myLocationStyle.myLocationType(locationType).anchor(xYMyLocationStyle.anchorU, xYMyLocationStyle.anchorV);
            MyLocationStyle myLocationZIndex = anchor.setMyLocationZIndex((int) xYMyLocationStyle.zIndex.getIndexValue());
            MyLocationStyle enableLocatorCircle = myLocationZIndex.setEnableLocatorCircle(xYMyLocationStyle.showLocationCircle);
            MyLocationStyle fillColor = enableLocatorCircle.fillColor(xYMyLocationStyle.locationCircleFillColor);
            MyLocationStyle strokeColor = fillColor.strokeColor(xYMyLocationStyle.locationCircleStrokeColor);
            Bitmap iconBitmap = xYMyLocationStyle.iconBitmap;
            // As with markers, a bitmap icon takes precedence over a view icon.
            if (iconBitmap != null) {
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
            } else {
                View iconView = xYMyLocationStyle.iconView;
                bitmapDescriptor = iconView != null ? BitmapDescriptorFactory.fromView(iconView) : null;
            }
            MyLocationStyle icon = strokeColor.icon(bitmapDescriptor);
            // One config update installs the location source and style and turns my-location on.
            MyLocationConfig build = myLocationSource.setMyLocationStyle(icon).setMyLocationEnabled(true).build();
            map.setMyLocationConfig(build);
        }
    }

    /**
     * left, top, right and bottom are the insets in dp. The four inner corners
     * are projected back to coordinates.
     */
    public final XYVisibleRegion computeVisibleRegion(float left, float top, float right, float bottom) {
        Projection projection;
        VisibleRegion visibleRegion;
        XYVisibleRegion visibleRegionAdapter;
        int i;
        TencentMap map = getMap();
        // Null when the map, its projection or the SDK region is missing.
        if (!(map == null || (projection = map.getProjection()) == null || (visibleRegion = projection.getVisibleRegion()) == null)) {
            boolean z = true;
            if (left == 0.0f) {
                i = 1;
            } else {
                i = 0;
            }
            // z stays true only when all four insets are 0. For example, left 0 with top 8 gives
            // false, so the corners get projected.
            if (i == 0 || top != 0.0f || right != 0.0f || bottom != 0.0f) {
                z = false;
            }
            if (z) {
                visibleRegionAdapter = new VisibleRegionAdapter(visibleRegion);
            } else {
                int mapWidth = getMap().getMapWidth();
                int mapHeight = getMap().getMapHeight();
                // Insets in dp become pixels measured inward from each edge. On a 1080 by 1920 map
                // with a 30 px inset, the corners lie at x 30 and 1050 and y 30 and 1890.
                int leftPx = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, left);
                int topPx = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, top);
                int rightPx = mapWidth - (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, right);
                int bottomPx = mapHeight - (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, bottom);
                LatLng topLeftLocation = getMap().getProjection().fromScreenLocation(new Point(leftPx, topPx));
                LatLng topRightLocation = getMap().getProjection().fromScreenLocation(new Point(rightPx, topPx));
                LatLng bottomLeftLocation = getMap().getProjection().fromScreenLocation(new Point(leftPx, bottomPx));
                LatLng bottomRightLocation = getMap().getProjection().fromScreenLocation(new Point(rightPx, bottomPx));
                // If any corner fails to project, the unpadded SDK region is returned instead.
                if (topLeftLocation == null || topRightLocation == null || bottomLeftLocation == null || bottomRightLocation == null) {
                    visibleRegionAdapter = new VisibleRegionAdapter(visibleRegion);
                } else {
                    XYLatLng topLeft = CoordinateConverter.toXYLatLng(topLeftLocation);
                    XYLatLng topRight = CoordinateConverter.toXYLatLng(topRightLocation);
                    XYLatLng bottomLeft = CoordinateConverter.toXYLatLng(bottomLeftLocation);
                    XYLatLng bottomRight = CoordinateConverter.toXYLatLng(bottomRightLocation);
                    // The latitude and longitude extremes of the four corners form an axis-aligned
                    // box that covers the padded area even when the map is rotated or tilted.
                    double minLatitude = topLeft.getLatitude();
                    for (double d : new double[]{topRight.getLatitude(), bottomLeft.getLatitude(), bottomRight.getLatitude()}) {
                        minLatitude = Math.min(minLatitude, d);
                    }
                    double maxLatitude = topLeft.getLatitude();
                    for (double d2 : new double[]{topRight.getLatitude(), bottomLeft.getLatitude(), bottomRight.getLatitude()}) {
                        maxLatitude = Math.max(maxLatitude, d2);
                    }
                    double minLongitude = topLeft.getLongitude();
                    for (double d3 : new double[]{topRight.getLongitude(), bottomLeft.getLongitude(), bottomRight.getLongitude()}) {
                        minLongitude = Math.min(minLongitude, d3);
                    }
                    double maxLongitude = topLeft.getLongitude();
                    for (double d4 : new double[]{topRight.getLongitude(), bottomLeft.getLongitude(), bottomRight.getLongitude()}) {
                        maxLongitude = Math.max(maxLongitude, d4);
                    }
                    XYLatLng southwest = new XYLatLng(minLatitude, minLongitude);
                    XYLatLng northeast = new XYLatLng(maxLatitude, maxLongitude);
                    // The region is the bounding box of the four projected corners.
                    visibleRegionAdapter = new VisibleRegionBounds(new XYLatLng(maxLatitude, minLongitude), northeast, southwest);
                }
            }
            return visibleRegionAdapter;
        }
        return null;
    }

    @Override // app.map.api.MapDelegate
    public void clearMapOverlays() {
        // A snapshot request leaves nothing on the map to clear.
    }

    @Override // app.map.api.MapDelegate
    public void requestLocation() {
        // Makes sure the shared holder exists before a single location request.
        Application application = XYUtilsCenter.getApplication();
        if (LocationServiceHolder.instance == null) {
            LocationServiceHolder.instance = new LocationServiceHolder(application);
        }
        // Errors reach the app callback as a location at 0, 0 carrying the error code and reason;
        // nothing is sent to the SDK listener.
        LocationService.LocationServiceDefaults.request(LocationServiceHolder.instance, 0L, new LocationService.LocationCallback() {
            @Override // app.location2.LocationService.LocationCallback
            public void onError(DeviceStatusResponse deviceStatusResponse) {
                Function1<? super XYLocation, Unit> callback = QMapView.this.locationChangedCallback;
                if (callback != null) {
                    callback.invoke(new XYLocation(0.0, 0.0, deviceStatusResponse.getErrorCode(), deviceStatusResponse.getReason(), 4));
                }
            }

            @Override // app.location2.LocationService.LocationCallback
            public void onSuccess(LocationInfo2 locationInfo2) {
                QMapView qMapView = QMapView.this;
                // On success the app is notified first, then the fix is stored and pushed into the
                // SDK listener with the stored bearing.
                Function1<? super XYLocation, Unit> callback = qMapView.locationChangedCallback;
                if (callback != null) {
                    callback.invoke(new XYLocation(locationInfo2.getLatitude(), locationInfo2.getLongtitude(), 0, null, 28));
                }
                qMapView.latitude = locationInfo2.getLatitude();
                qMapView.longitude = locationInfo2.getLongtitude();
                LocationSource.OnLocationChangedListener listener = qMapView.locationListener;
                if (listener != null) {
                    Location location = new Location("AppLocationManager");
                    location.setLatitude(qMapView.latitude);
                    location.setLongitude(qMapView.longitude);
                    location.setBearing(qMapView.bearing);
                    listener.onLocationChanged(location);
                }
            }
        }, 10);
    }

    @Override // app.map.api.MapDelegate
    public void onMapDestroy() {
        // Start time for the destroy duration that is logged at the end.
        long currentTimeMillis = System.currentTimeMillis();
        TencentMap map = getMap();
        if (map != null) {
            // The added gesture listener and loaded callback are detached before the view is
            // stopped.
            map.removeTencentMapGestureListener(this.gestureListener);
            map.removeOnMapLoadedCallback(this.mapLoadedCallback);
        }
        // The view is stopped first, then destroyed.
        onStop();
        onDestroy();
        Integer num = this.locationRequestId;
        // Any running foreground location request is stopped so updates do not keep arriving after
        // the view is gone.
        if (num != null) {
            int intValue = num.intValue();
            Application application = XYUtilsCenter.getApplication();
            if (LocationServiceHolder.instance == null) {
                LocationServiceHolder.instance = new LocationServiceHolder(application);
            }
            ((TencentLocationProvider) LocationServiceHolder.instance.lazyProvider.getValue()).stopListening(intValue);
        }
        this.locationRequestId = null;
        this.infoWindowAdapter = null;
        // Clearing the list and setting every callback field to null drops the references to app
        // listeners and to this view.
        this.mapEventListeners.clear();
        this.markerClickListener = null;
        this.cameraChangeListener = null;
        this.gestureListener = null;
        this.firstFrameCallback = null;
        this.mapLoadedCallback = null;
        this.infoWindowClickListener = null;
        this.locationListener = null;
        this.mapClickListener = null;
        AppLogger.debug("XYQMapView", "QMap destroyTime: " + (System.currentTimeMillis() - currentTimeMillis));
    }

    @Override // app.map.api.MapDelegate
    public void onMapCreate() {
        // Privacy consent is set and the SDK is started before the view's own onStart runs.
        TencentMapInitializer.setAgreePrivacy(XYUtilsCenter.getApplication(), true);
        TencentMapInitializer.start(XYUtilsCenter.getApplication());
        onStart();
    }

    @Override // app.map.api.MapDelegate
    public void onMapPause() {
        // Pause and resume forward directly to the SDK view's lifecycle.
        onPause();
    }

    @Override // app.map.api.MapDelegate
    public void onMapResume() {
        onResume();
    }
}
