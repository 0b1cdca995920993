package app.map.action

import com.soltarex.map.ui.MapViewModel
import com.lorvodex.redmap.basemap.model.XYLatLng

/**
 * Each point is sent as "longitude,latitude"; aroundRadius is passed as given.
 */
suspend fun MapViewModel.mapFeedV2Fetcher(southwest: XYLatLng, northeast: XYLatLng, center: XYLatLng, aroundRadius: Float): Any? {
    return mapApi.mapFeedPostListV2(
        "${southwest.longitude},${southwest.latitude}",
        "${northeast.longitude},${northeast.latitude}",
        "${center.longitude},${center.latitude}",
        aroundRadius
    )
}
