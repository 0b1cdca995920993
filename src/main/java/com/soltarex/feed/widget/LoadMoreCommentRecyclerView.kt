/*
 * Calls a load-more callback when the comment list reaches its end. When the list sits inside a
 * NestedScrollView, found on attach, that view's scroll listener triggers the load; otherwise the
 * list's own scroll callbacks do. Both paths go through tryLoadMore, which sets loadMoreState to
 * LOADING before calling back. Nothing in this class sets the state back to INIT, so the caller
 * must do so, or no further loads fire.
 */
package com.soltarex.feed.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger

/**评论列表的加载回调*/
class LoadMoreCommentRecyclerView : RecyclerView {
    
    // 标记是否正在向下滑动
    @JvmField var isScrollingDown = false
    
    companion object {
        private const val TAG = "LoadMoreRecyclerView"
    }
    
    // 加载更多状态
    enum class LoadMoreState {
        LOADING,   // 正在加载
        INIT,      // 初始状态
    }
    
    /**
     * Public so the caller can reset it to INIT when a load finishes; while it is LOADING, both
     * trigger paths skip.
     */
    @JvmField var loadMoreState = LoadMoreState.INIT
    /**
     * When non-null, the list's own scroll callbacks do nothing and the ancestor's listener drives
     * loading.
     */
    @JvmField var nestedScrollView: NestedScrollView? = null
    private var loadMoreListener: (() -> Unit)? = null
    /**
     * Lists with fewer items than this never trigger a load.
     */
    private var minimumLoadMoreCount = 2
    
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    
    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        
        AppLogger.debug(TAG, "RecyclerView scrolled - dx: $dx, dy: $dy")
        
        // 只有在没有NestedScrollView时才在RecyclerView内部判断滚动方向
        if (nestedScrollView == null) {
            // A positive dy means the content moved toward later items.
            isScrollingDown = dy > 0
        }
    }
    
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        
        AppLogger.debug(TAG, "RecyclerView scroll state changed: $state")
        
        // 只有在没有NestedScrollView时才处理RecyclerView的滚动状态
        if (nestedScrollView == null) {
            if (loadMoreState == LoadMoreState.LOADING) {
                AppLogger.debug(TAG, "Already loading, skip")
                return
            }
            
            // 如果正在向下滑动，或者已经滑到底部，则触发加载更多
            if (isScrollingDown || !canScrollVertically(1)) {
                AppLogger.debug(TAG, "Trigger load more from RecyclerView")
                // tryLoadMore still needs the last item fully visible, so a downward scroll that
                // stops mid-list loads nothing.
                tryLoadMore()
            }
        }
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 查找 NestedScrollView
        var parent = parent
        // Walks up the parents to the root; the first NestedScrollView found wins.
        while (parent != null) {
            if (parent is NestedScrollView) {
                // The listener set below replaces any scroll-change listener already on that view;
                // it fires when the view can no longer scroll down and no load is running.
                nestedScrollView = parent
                // 设置 NestedScrollView 的滚动监听
                parent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
                    if (loadMoreState != LoadMoreState.LOADING && !v.canScrollVertically(1)) {
                        tryLoadMore()
                    }
                })
                AppLogger.debug("LoadMoreRecyclerView", "Found NestedScrollView")
                break
            }
            parent = parent.parent
        }
        if (nestedScrollView == null) {
            AppLogger.debug("LoadMoreRecyclerView", "NestedScrollView not found")
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the reference lets the list's own scroll callbacks drive loading again until
        // the next attach.
        nestedScrollView = null
    }
    
    fun tryLoadMore() {
        AppLogger.debug(TAG, "onLoadMore called - loadMoreState: $loadMoreState")
        val layoutManager = layoutManager
        // Other layout managers never trigger a load.
        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
            return
        }
        
        // Example: with 10 items and item 8 the last fully visible, 8 < 9 stops here; at 9 the
        // check passes. An empty list gives -1 and 0 items, and stops because 0 is below the
        // minimum of 2.
        val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val itemCount = layoutManager.itemCount
        
        AppLogger.debug(TAG, "Check load conditions - lastItemPosition: $lastItemPosition, itemCount: $itemCount, minimumLoadMoreCount: $minimumLoadMoreCount")
        
        // 检查是否到达列表底部且条目数量足够
        if (lastItemPosition < itemCount - 1 || itemCount < minimumLoadMoreCount) {
            AppLogger.debug(TAG, "Conditions not met for load more - lastItemPosition: $lastItemPosition, itemCount: $itemCount")
            // 添加更详细的日志
            if (lastItemPosition < itemCount - 1) {
                AppLogger.debug(TAG, "Not at the end of list - lastItemPosition: $lastItemPosition, itemCount-1: ${itemCount - 1}")
            }
            if (itemCount < minimumLoadMoreCount) {
                AppLogger.debug(TAG, "Not enough items - itemCount: $itemCount, minimumLoadMoreCount: $minimumLoadMoreCount")
            }
            return
        }
        
        AppLogger.debug(TAG, "Loading more data...")
        // 触发加载更多
        loadMoreState = LoadMoreState.LOADING
        // The state is set before the callback, so any scroll event during the callback is
        // skipped.
        loadMoreListener?.invoke()
        // Clears the direction so a later state change does not trigger again from an old downward
        // scroll.
        isScrollingDown = false
    }
    
    fun setLoadMoreListener(onLoadMore: () -> Unit) {
        loadMoreListener = onLoadMore
    }
    
    fun setMinimumLoadMoreCount(minimumLoadMoreCount: Int) {
        this.minimumLoadMoreCount = minimumLoadMoreCount
    }
}
