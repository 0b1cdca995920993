package app.campus.location

import com.soltarex.entitys.PoiSearchResult
import com.soltarex.post.viewmodel.CampusPostViewModel
import kotlinx.coroutines.flow.collectLatest

class CampusLocationCollector(private val model: CampusPostViewModel, private val callback: (List<PoiSearchResult>) -> Unit) {

    suspend fun collectLatestRecommendLocation() {
        model.locationRepository().recommendLocationFlow.collectLatest {
            // An exception from the callback is printed here instead of leaving this collection
            // block.
            try {
                callback.invoke(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
