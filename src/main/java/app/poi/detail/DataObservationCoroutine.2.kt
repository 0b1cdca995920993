package app.poi.detail

import flow.CollectionUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 数据观察协程处理器
 * 负责观察和处理 POI Detail 数据变化
 */
class DataObservationCoroutine(
    private val component: PoiDetailComponent
) {
    
    /**
     * 执行数据观察协程
     */
    suspend fun run(scope: CoroutineScope) {
        val feedStateFlow = component.viewModel.feedStateFlow
        // Each run creates one FeedStateHandler, and its handle method receives every state the
        // flow emits.
        CollectionUtils.collectFlow(feedStateFlow, FeedStateHandler(component)::handle)
    }

}
