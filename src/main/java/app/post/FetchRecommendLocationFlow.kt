/*
 * Runs one POI location search through repo.requestResponse with the keyword, tag and coordinates,
 * then emits its single result.
 */
package app.post

import kotlinx.coroutines.flow.FlowCollector

suspend fun fetchRecommendLocationFlow(
    flowCollector: FlowCollector<Any?>,
    repo: PostRepository,
    keyword: String,
    tag: String,
    lat: Double,
    lon: Double,
) {
    repo.requestResponse {
        repo.postApi
        .searchPoiLocation(keyword, tag, lat, lon, "", false, 1, 5)
    }.also { flowCollector.emit(it) }
}
