/*
 * Mirrors the view model's loading flag onto the load-more indicator. When loading ends, it hides
 * the indicator and sets the comment list's loadMoreState to INIT.
 */
package com.soltarex.feed.widget

import android.view.View
import app.log.AppLogger

/**
 * 数据采集器：收集加载更多状态 Flow -> 更新 UI 加载状态指示
 *
 * 整体逻辑：收集 ViewModel.isLoadingFlow，
 * - 当正在加载时，显示 loadingMoreLayout
 * - 当加载完成时，隐藏 loadingMoreLayout，并将 loadMoreState 重置为 INIT
 */
class LoadMoreStateCollector(private val component: FeedDetailComponent) {

    suspend fun collect() {
        component.commentViewModel.isLoadingFlow.collect { isLoading ->
            AppLogger.debug("FeedDetailComponent", "isLoadingMore changed to: $isLoading")
            if (isLoading) {
                component.binding.layoutLoadingMore.visibility = View.VISIBLE
                AppLogger.debug("FeedDetailComponent", "Showing loading animation")
            } else {
                component.binding.layoutLoadingMore.visibility = View.GONE
                val commentList = component.binding.rvFeedDetailDynamicComment
                AppLogger.debug("LoadMoreRecyclerView", "Load more complete")
                // The reset runs on every false value, including a first false emission, so the
                // list's state is INIT whenever no load is in progress.
                commentList.loadMoreState = LoadMoreCommentRecyclerView.LoadMoreState.INIT
                AppLogger.debug("FeedDetailComponent", "Hiding loading animation")
            }
        }
    }
}
