package app.map.action

import app.gson2.JsonUtils
import com.facebook.imagepipeline.cache.s
import com.soltarex.map.ui.MapViewModel
import com.lorvodex.redmap.basemap.model.XYLatLng

suspend fun MapViewModel.mapAdaptFeedFetcher(sceneType: String, model: String, center: XYLatLng): Any? {
    // selectCampus runs before any request data is gathered.
    selectCampus(sceneType, model)

    // Post ids of the pending POIs are sent as one JSON string.
    val invalidPostIds = pendingPois.map { it.postId }
    val lastRequestTime = settings.getLong("lastRequestAdaptTime")
    // Falls back to 0 when no count has been stored.
    val coldStartCount = settings.getInt("coldStartCount", 0)

    val formatLatLng = s.P(center)
    val invalidIds = JsonUtils.toJson(invalidPostIds)

    return mapApi.getMapAdaptFeed(sceneType, model, lastRequestTime, coldStartCount, formatLatLng, invalidIds)
}
