package app.map.action

import com.soltarex.map.ui.MapActivity
import com.lorvodex.redmap.basemap.model.XYLatLng

object MapStateCoroutine {
    /**
     * Loads the posts in the visible region around the new centre, with the current zoomLevel.
     * Without a laid-out map there is no region and nothing loads.
     */
    suspend fun run(invoker: MapActivity, it: XYLatLng) {
        val region = invoker.mapView.getVisibleRegion(0f) ?: return
        invoker.viewModel.loadPoisInBounds(
            region.getBottomLeft(),
            region.getTopRight(),
            it,
            invoker.viewModel.zoomLevel
        )
    }
}
