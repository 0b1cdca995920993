/*
 * Feeds lists from the view model's recommendLocationFlow to a callback through
 * CollectionUtils.collectLatest; the method suspends, so it must run inside a coroutine.
 */
package app.campus.location

import app.coroutine.CollectionUtils
import com.soltarex.entitys.PoiSearchResult
import com.soltarex.post.viewmodel.CampusPostViewModel

class CampusLocationCollector(private val model: CampusPostViewModel, private val callback: (List<PoiSearchResult>) -> Unit) {

    suspend fun collectLatestRecommendLocation() {
        CollectionUtils.collectLatest(model.locationRepository().recommendLocationFlow) {
            try {
                callback.invoke(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
