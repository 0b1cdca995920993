/*
 * Wraps a Tencent-backed QMapView in a FrameLayout and exposes it through the app's map
 * interfaces. Construction builds the map with a custom assets path, keeps it as delegate and adds
 * its view so it fills this layout. Every camera, marker, listener, coordinate and lifecycle call
 * goes straight to delegate, and this class keeps no state of its own. Methods left non-final are
 * the only ones a subclass can change.
 */
package com.lorvodex.redmap.basemap

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.map.action.MarkerRefreshCallback
import app.map.api.CameraAnimationListener
import app.map.api.CameraController
import app.map.api.InfoWindowAdapter
import app.map.api.MapDelegate
import app.map.api.MapEventListener
import app.map.api.MapLifecycleListener
import app.map.api.MapView
import app.map.api.MarkerCollisionListener
import app.map.api.MarkerManager
import app.map2.AnimationCallback
import app.map2.LatLngBounds2
import app.map2.MapPositionProvider
import app.map2.MarkerDelegate
import app.map2.XYUiSettings
import app.map2.XYLocation
import app.map2.XYMarkerOptions
import app.map2.XYMyLocationStyle
import app.map2.XYPolylineOptions
import app.map3.QMapView
import app.map.api.BitmapCallback
import region.XYVisibleRegion
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.lorvodex.redmap.basemap.model.XYLatLng

open class XYMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0), MapView, MapLifecycleListener, CameraController, MarkerManager {

    @JvmField
    val delegate: MapDelegate

    init {
        val mapParams = TencentMapOptions()
        // The assets path has to be set on the options before QMapView is built from them, because
        // the map is constructed from these options.
        mapParams.setCustomAssetsPath("tencentmap")
        val mMap = QMapView(context, mapParams)
        delegate = mMap
        // MATCH_PARENT on both axes makes the map fill this layout. This call runs through the
        // final addView(child, params) override below.
        addView(delegate.getView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * All four addView overloads are final only to stop subclasses from overriding them. Init
     * calls one of them before a subclass's own fields are set, so an override there would run too
     * early.
     */
    final override fun addView(child: View?) {
        super.addView(child)
    }

    final override fun addView(child: View?, index: Int) {
        super.addView(child, index)
    }

    final override fun addView(child: View?, width: Int, height: Int) {
        super.addView(child, width, height)
    }

    final override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
    }

    /**
     * These getters read delegate on every call and cache nothing, so their results follow the
     * current map.
     */
    override fun getCameraPosition(): MapPositionProvider? = delegate.cameraPosition

    override fun getLatLngBoundsBuilder(): LatLngBounds2.BoundsBuilder = delegate.latLngBoundsBuilder

    override fun getMapScreenMarkers(): MutableList<MarkerDelegate>? = delegate.mapScreenMarkers

    /**
     * Init always stores a QMapView in the immutable delegate, so this cast returns that instance.
     * The nullable return type comes only from the as? cast.
     */
    fun getTencentMapView(): QMapView? {
        return delegate as? QMapView
    }

    final override fun addMapEventListener(listener: MapEventListener?) {
        delegate.addMapEventListener(listener)
    }

    final override fun addMyLocationMarker(style: XYMyLocationStyle, callback: (XYLocation) -> Unit) {
        delegate.addMyLocationMarker(style, callback)
    }

    final override fun takeSnapshot(callback: BitmapCallback?) {
        delegate.takeSnapshot(callback)
    }

    final override fun addMarker(options: XYMarkerOptions): MarkerDelegate {
        return delegate.addMarker(options)
    }

    final override fun addMarkerOverlay(options: XYPolylineOptions): AnimationCallback {
        return delegate.addMarkerOverlay(options)
    }

    final override fun animateCamera(
        latlng: XYLatLng, zoom: Float, duration: Long, listener: CameraAnimationListener?
    ) {
        delegate.animateCamera(latlng, zoom, duration, listener)
    }

    /**
     * Both latlngBounds and latlng may be null and are passed on as given, so how a null is
     * handled is up to delegate.
     */
    final override fun animateCameraBounds(
        latlngBounds: LatLngBounds2?,
        latlng: XYLatLng?,
        minZoom: Float,
        maxZoom: Float,
        listener: MarkerRefreshCallback?
    ) {
        delegate.animateCameraBounds(latlngBounds, latlng, minZoom, maxZoom, listener)
    }

    final override fun clearMapOverlays() {
        delegate.clearMapOverlays()
    }

    final override fun fromScreenLocation(screenLocation: Point?): XYLatLng? {
        return delegate.fromScreenLocation(screenLocation)
    }

    final override fun getVisibleRegion(padding: Float): XYVisibleRegion? {
        return delegate.getVisibleRegion(padding)
    }

    final override fun moveCameraTo(latlng: XYLatLng) {
        delegate.moveCameraTo(latlng)
    }

    final override fun animateCameraTo(latlng: XYLatLng, duration: Long) {
        delegate.animateCameraTo(latlng, duration)
    }

    /**
     * The lifecycle methods only forward. This view does not observe lifecycle events itself, so
     * the host must relay them here for delegate to receive them.
     */
    final override fun onMapResume() {
        delegate.onMapResume()
    }

    final override fun onMapPause() {
        delegate.onMapPause()
    }

    final override fun onMapDestroy() {
        delegate.onMapDestroy()
    }

    final override fun onMapCreate() {
        delegate.onMapCreate()
    }

    final override fun setCameraBounds(
        latlngBounds: LatLngBounds2?,
        minZoom: Float,
        maxZoom: Float,
        listener: MarkerRefreshCallback?
    ) {
        delegate.setCameraBounds(latlngBounds, minZoom, maxZoom, listener)
    }

    final override fun scrollCameraBy(x: Float, y: Float) {
        delegate.scrollCameraBy(x, y)
    }

    final override fun setCameraZoom(latlng: XYLatLng, zoom: Float) {
        delegate.setCameraZoom(latlng, zoom)
    }

    /**
     * This and the other non-final overrides can be replaced in subclasses. An override that does
     * not call super leaves delegate without the setting.
     */
    override fun setInfoWindowAdapter(adapter: InfoWindowAdapter) {
        delegate.setInfoWindowAdapter(adapter)
    }

    override fun setMapEventListener(listener: MapEventListener?) {
        delegate.setMapEventListener(listener)
    }

    final override fun setMapStyle(style: Int?, data: String) {
        delegate.setMapStyle(style, data)
    }

    override fun setMarkerCollisionListener(listener: MarkerCollisionListener?) {
        delegate.setMarkerCollisionListener(listener)
    }

    override fun setMaxZoomLevel(zoom: Float) {
        delegate.setMaxZoomLevel(zoom)
    }

    override fun setMiniZoomLevel(zoom: Float) {
        delegate.setMiniZoomLevel(zoom)
    }

    override fun setMyLocationEnabled(isMyLocationEnable: Boolean) {
        delegate.setMyLocationEnabled(isMyLocationEnable)
    }

    override fun setOnLocationChangedListener(callback: (XYLocation) -> Unit) {
        delegate.setOnLocationChangedListener(callback)
    }

    override fun setRestrictBounds(latlngBounds: LatLngBounds2?) {
        delegate.setRestrictBounds(latlngBounds)
    }

    override fun setUISettings(settings: XYUiSettings) {
        delegate.setUISettings(settings)
    }

    final override fun toScreenLocation(latLng: XYLatLng?): Point? {
        return delegate.toScreenLocation(latLng)
    }

    override fun requestLocation() {
        delegate.requestLocation()
    }
}
