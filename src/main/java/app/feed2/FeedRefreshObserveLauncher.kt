/*
 * Listens to the page view model's userIdFlow for the whole view lifetime and refreshes this
 * fragment's feed when a non-null event targets its category.
 */
package app.feed2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.feed.list.FeedFragment
import app.log.AppLogger

/**
 * 专门启动「监听刷新请求」的协程
 */
class FeedRefreshObserveLauncher(
    private val fragment: FeedFragment
) {
    /**
     * 挂起函数：内部包含 repeatOnLifecycle，CREATED 状态下自动启停收集
     */
    suspend fun observeRefresh() {
        // Null emissions are skipped. A fragment without a "category" argument counts as category
        // 0, so it matches events with categoryId 0.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // 监听刷新事件，只处理当前分类
            fragment.pageViewModel.userIdFlow.collect { userId ->
                userId?.let { event ->
                    if ((fragment.arguments?.getInt("category") ?: 0) == event.categoryId) {
                        // 执行刷新操作
                        AppLogger.debug(
                            "FeedFragment",
                            "Received refresh event for category ${event.categoryId}, refreshing data"
                        )
                        // The cursor is cleared before refreshFeed is called, so the refresh
                        // starts from an empty cursor rather than continuing from the last page.
                        fragment.feedViewModel.nextCursor = ""
                        fragment.feedViewModel.refreshFeed("", true)
                    }
                }
            }
        }
    }
}
