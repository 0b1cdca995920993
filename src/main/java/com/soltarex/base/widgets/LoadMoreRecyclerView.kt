package com.soltarex.base.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that asks its listener for the next page once it is scrolled to its end. Inside a
 * NestedScrollView the parent's scroll listener (app.feed.scroll.LoadMoreScrollListener) calls
 * checkAndLoadMore instead. The page owner sets loadState back to INIT when the page has arrived.
 */
class LoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    enum class LoadState {
        INIT,
        LOADING,
    }

    @JvmField
    var loadState = LoadState.INIT

    @JvmField
    var scrolledDown = false

    @JvmField
    var scrollParent: NestedScrollView? = null

    private var loadMoreListener: (() -> Unit)? = null

    fun setLoadMoreListener(onLoadMore: () -> Unit) {
        loadMoreListener = onLoadMore
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var p = parent
        while (p != null && p !is NestedScrollView) p = p.parent
        scrollParent = p as NestedScrollView?
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollParent = null
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (scrollParent == null) scrolledDown = dy > 0
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (scrollParent == null && (scrolledDown || !canScrollVertically(1))) {
            checkAndLoadMore()
        }
    }

    /** Asks for the next page when the last item is fully shown and no page is loading. */
    fun checkAndLoadMore() {
        if (loadState == LoadState.LOADING) return
        val manager = layoutManager as? LinearLayoutManager ?: return
        if (manager.findLastCompletelyVisibleItemPosition() < manager.itemCount - 1) return
        loadState = LoadState.LOADING
        loadMoreListener?.invoke()
        scrolledDown = false
    }
}
