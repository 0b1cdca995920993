/*
 * Turns each feed list state into changes on the shared PoiDetailComponent: its pending-update
 * flag, its item list and adapter, and whether the content area and compose view are visible.
 * handle sends each state to one private handler. Loading sets the pending flag, and success,
 * empty and error clear it. Success replaces the list, shows the compose view and then reports
 * impressions. Those impressions are checked against the component's seenIds set, which outlives a
 * single load, so each post id is reported once. Idle, no-more, retrying and refreshing leave
 * everything unchanged.
 */
package app.poi.detail

import app.log.AppLogger
import app.upload.SdkHelper
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.PoiFeedEmptyItem
import com.soltarex.feed.poi.viewmodel.FeedListState
import com.soltarex.feed.poi.viewmodel.FeedListState.FeedListEmpty
import com.soltarex.feed.poi.viewmodel.FeedListState.FeedListError
import com.soltarex.feed.poi.viewmodel.FeedListState.FeedListIdle
import com.soltarex.feed.poi.viewmodel.FeedListState.FeedListLoading
import com.soltarex.feed.poi.viewmodel.FeedListState.FeedListNoMore
import com.soltarex.feed.poi.viewmodel.FeedListState.FeedListRefreshing
import com.soltarex.feed.poi.viewmodel.FeedListState.FeedListRetrying
import com.soltarex.feed.poi.viewmodel.FeedListState.FeedListSuccess
import red.data.platform.tracker_lite.TrackLite.TrackAction
import track.TrackEvent
import track.TrackerFactory

private const val TAG = "PoiDetailComponent"

/**
 * Feed 状态处理器
 * 负责处理 FeedListState 状态变化
 */
class FeedStateHandler(
    private val component: PoiDetailComponent
) {
    
    /**
     * Retrying and refreshing are matched by equality, not by type, so each is a single instance.
     * Success and error are passed on because their handlers read fields from the state.
     */
    fun handle(state: FeedListState) {
        when (state) {
            is FeedListIdle -> handleIdleState()
            is FeedListLoading -> handleLoadingState()
            is FeedListSuccess -> handleSuccessState(state)
            is FeedListEmpty -> handleEmptyState()
            is FeedListNoMore -> handleNoMoreState()
            is FeedListError -> handleErrorState(state)
            FeedListRetrying -> handleRetryingState()
            FeedListRefreshing -> handleRefreshingState()
        }
    }
    
    private fun handleIdleState() {
        // 空闲状态，不需要特殊处理
    }
    
    private fun handleLoadingState() {
        // Stays true while a load is outstanding, and only a success, empty or error state clears
        // it.
        component.hasPendingUpdate = true
    }
    
    private fun handleSuccessState(state: FeedListSuccess) {
        component.hasPendingUpdate = false
        val newItems = state.feeds
        // Replaces the list rather than appending to it, so state.feeds must hold every row to
        // show, not just the latest page. notifyDataSetChanged then rebinds all rows.
        component.items = newItems
        component.adapter.items = newItems
        component.adapter.notifyDataSetChanged()
        
        // 显示 ComposeView
        component.composeView?.let { SdkHelper.setVisible(it) }
        
        AppLogger.debug(TAG, "Feed list loaded: ${state.feeds.size} items, hasMore: ${state.hasMore}")
        
        // 为新的 feed items 曝光追踪
        trackNewFeedItemsImpression(newItems)
    }
    
    private fun handleEmptyState() {
        component.hasPendingUpdate = false
        // The list ends up holding exactly one PoiFeedEmptyItem, so the adapter shows a single
        // placeholder row.
        component.items.clear()
        val poiDetailInfo = component.poiModels?.poiDetailInfo
        // Falls back to the fixed default category when poiModels, poiDetailInfo or category is
        // null.
        val categoryId = poiDetailInfo?.category ?: "8007000000"
        component.items.add(PoiFeedEmptyItem(categoryId))
        component.adapter.notifyDataSetChanged()
        
        // 隐藏内容区域，显示空状态
        SdkHelper.setGone(component.binding.contentArea)
        
        // 同时隐藏 ComposeView（如果已经添加）
        component.composeView?.let { SdkHelper.setGone(it) }
        
        AppLogger.debug(TAG, "Feed list is empty, showing empty state")
    }
    
    private fun handleNoMoreState() {
        // 无更多数据状态，不需要特殊处理
    }
    
    private fun handleErrorState(state: FeedListError) {
        // Only the flag changes here, so the list and views from the last successful load stay on
        // screen.
        component.hasPendingUpdate = false
        AppLogger.debug(TAG, "Failed to load feed list: ${state.message}")
    }
    
    private fun handleRetryingState() {
        // 不需要特殊处理
    }
    
    private fun handleRefreshingState() {
        // 刷新状态，不需要特殊处理
    }
    
    /**
     * 为新的 feed items 曝光追踪
     * 只对未跟踪过的 post 进行曝光追踪，避免重复追踪
     */
    private fun trackNewFeedItemsImpression(feedItems: List<Any>) {
        feedItems.forEach { item ->
            if (item is FeedItem) {
                val postId = item.post.postId
                // The check and the add together dedupe across loads. For example, if one load
                // brings posts A and B and the next brings A, B and C, only C is reported the
                // second time.
                if (!component.seenIds.contains(postId)) {
                    component.seenIds.add(postId)
                    val tracker = TrackerFactory.getTracker()
                    val params = HashMap<String, Any?>()
                    val action = TrackAction.IMPRESSION
                    params["poi_id"] = component.currentPoiId
                    params["post_id"] = postId
                    // The event is built and sent while holding the tracker's lock.
                    synchronized(tracker) {
                        val event = TrackEvent()
                        event.platform = TrackEvent.Platform.NATIVE
                        event.eventId = 91760
                        event.page = "poi_page"
                        event.target = "map_post"
                        event.action = action
                        event.params = params
                        tracker.track(event)
                    }
                    AppLogger.debug(TAG, "Post impression tracked: postId=$postId, poiId=${component.currentPoiId}")
                }
            }
        }
        // The total is the size of seenIds across all loads, not the number reported in this call.
        AppLogger.debug(TAG, "Tracked all posts impression, total: ${component.seenIds.size}")
    }
}
