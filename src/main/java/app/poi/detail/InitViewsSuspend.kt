/*
 * Collects the view model's detail flow and reacts to each successful state only. For each one it
 * marks the scene ready, draws a marker view offscreen into a bitmap, and replaces any earlier
 * marker with one at the POI location. It then zooms the camera to that point and asks the
 * activity for a map screenshot.
 */
package app.poi.detail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.map2.XYMarkerOptions
import com.soltarex.entitys.Location
import com.soltarex.feed.poi.detail.PoiDetailActivity
import com.soltarex.feed.poi.viewmodel.PoiDetailState
import com.soltarex.widgets.marker.PoiDetailMarkerView
import com.lorvodex.redmap.basemap.model.XYLatLng

suspend fun initViews(activity: PoiDetailActivity) {
  // Returns at once, collecting nothing, when the controller or its view model is null.
  val stateFlow = activity.mapController?.getViewModel()?.detailFlow ?: return
  stateFlow.collect { state ->
    if (state is PoiDetailState.PoiDetailSuccess) {
      activity.sceneReady = true
      val poiModels = state.detail
      val poiDetailInfo = poiModels.poiDetailInfo
      if (poiDetailInfo != null) {
        try {
          // Removing the previous marker first keeps only one marker when several success states
          // arrive.
          activity.marker?.remove()
          val markerView = PoiDetailMarkerView(activity)
          markerView.setMarkerData(poiDetailInfo.poiName)
          // Unspecified specs let the view take its natural size, and layout gives it those bounds
          // so draw paints it. A zero measured width or height makes createBitmap throw, and the
          // catch then skips the marker.
          markerView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
          )
          markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
          val bitmap = Bitmap.createBitmap(markerView.measuredWidth, markerView.measuredHeight, Bitmap.Config.ARGB_8888)
          markerView.draw(Canvas(bitmap))
          val poiLocation: Location? = poiDetailInfo.poiLocation
          // With no location, the bitmap is drawn but unused, and no marker is added and the
          // camera does not move.
          if (poiLocation != null) {
            val latLng = XYLatLng(poiLocation.latitude, poiLocation.longitude)
            val mapView = activity.getMapView()
            val options = XYMarkerOptions(null)
            options.position = latLng
            options.iconBitmap = bitmap
            activity.marker = mapView.addMarker(options)
            activity.getMapView().setCameraZoom(latLng, 18.5F)
          }
        } catch (e: Exception) {
          // marker rendering failures are ignored
        }
      }
      // Runs for every success state, even when the detail info is null or marker rendering
      // failed.
      PoiDetailActivity.takeMapScreenshotIfReady(activity)
    }
  }
}
