package app.map.action

import com.facebook.imagepipeline.cache.s
import com.soltarex.map.ui.MapViewModel
import com.lorvodex.redmap.basemap.model.XYLatLng

/**
 * All three points go through s.P; aroundRadius is passed as given.
 */
suspend fun MapViewModel.mapFeedV2Fetcher(southwest: XYLatLng, northeast: XYLatLng, center: XYLatLng, aroundRadius: Float): Any? {
    return mapApi.mapFeedPostListV2(
        s.P(southwest),
        s.P(northeast),
        s.P(center),
        aroundRadius
    )
}
