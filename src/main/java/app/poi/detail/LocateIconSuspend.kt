/*
 * Requests a map screenshot, then adds a rotating, non-centering my-location marker. The marker
 * uses the locate-point drawable at ZIndex100, with a CaseDispatcher built from the activity and
 * 12 as its location callback.
 */
package app.poi.detail

import android.graphics.BitmapFactory
import app.map2.MyLocationType
import app.map2.XYLocation
import app.map2.XYMyLocationStyle
import com.soltarex.feed.R
import com.soltarex.feed.poi.detail.PoiDetailActivity
import zindex.ZIndex
import unnamed.CaseDispatcher

suspend fun locateIcon(activity: PoiDetailActivity) {
  val mapController = activity.mapController
  // A null controller skips only the screenshot, and the marker is still added.
  mapController?.takeMapScreenshot(activity.getMapView())
  val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.icon_locate_point)
  val mapView = activity.getMapView()
  val locationType = MyLocationType.LOCATION_ROTATE_NO_CENTER
  val zIndex = ZIndex.ZIndex100
  mapView.addMyLocationMarker(
    XYMyLocationStyle(
      0.75555557F, bitmap, zIndex, locationType, 1993
    ), CaseDispatcher(activity, 12) as (XYLocation) -> Unit
  )
}
