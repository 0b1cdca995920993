/*
 * Runs one paged POI search through the repository's requestResponse helper and emits its result
 * as a single flow value.
 */
package poi

import kotlinx.coroutines.flow.flow

class SearchPoiLocationFlow(private val repo: PoiSearchRepository,
                            private val keyword: String,
                            private val city: String,
                            private val latitude: Double,
                            private val longitude: Double,
                            private val category: String,
                            private val exactMatch: Boolean,
                            private val pageIndex: Int) {
    /**
     * The flow is cold, so the request runs again on each collection.
     */
    fun search() = flow {
        val result = repo.requestResponse {
            repo.poiSearchApi.searchPoiLocation(keyword, city, latitude, longitude, category, exactMatch, pageIndex, 50, true)
        }
        emit(result)
    }
}
