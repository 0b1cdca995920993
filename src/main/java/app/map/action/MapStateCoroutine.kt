package app.map.action

import com.soltarex.map.ui.MapActivity
import com.lorvodex.redmap.basemap.model.XYLatLng

object MapStateCoroutine {
    /**
     * Bounds are taken at defaultZoom, while the current zoomLevel is passed separately.
     */
    suspend fun run(invoker: MapActivity, it: XYLatLng) {
        invoker.viewModel.fetchMapBounds(
            invoker.mapView.visibleBounds(invoker.defaultZoom).northeast(),
            invoker.mapView.visibleBounds(invoker.defaultZoom).southwest(),
            it,
            invoker.viewModel.zoomLevel
        )
    }
}
