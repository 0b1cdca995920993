/*
 * RecyclerView that asks its load-more listener for data when the list nears its end. onScrolled
 * records whether the last move was downward. Each scroll state change then checks the position if
 * it was, or if the list can no longer scroll down. Both scroll events are also forwarded to the
 * single scroll listener, which each setter call replaces.
 */
package com.soltarex.album.select.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MaterialLoadMoreRecyclerView(
        context: Context,
        attrs: AttributeSet?
) :
        RecyclerView(context, attrs) {
    private var loadMoreListener: LoadMoreListener? = null
    private var scrollListener: ScrollListener? = null
    private var scrollingDown = false

    fun setLoadMoreEnable(enable: Boolean) {
    }

    fun setLoadMoreListener(loadMoreListener: LoadMoreListener) {
        this.loadMoreListener = loadMoreListener
    }

    fun setOnScrollListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
    }

    fun checkLoadMore() {
        val layoutManager = layoutManager
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            // Fires when the last fully visible position is within 15 of the end: with 100 items,
            // position 85 triggers; with 14 or fewer items it fires even when no item is fully
            // visible, since -1 still passes.
            if (lastVisibleItemPosition >= linearLayoutManager.itemCount - 15 && loadMoreListener != null) {
                loadMoreListener!!.onLoadMore()
            }
        }
    }

    /**
     * The check runs on every state change, so the listener can be called several times per
     * gesture and has to tolerate repeats.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (scrollingDown) {
            checkLoadMore()
        } else if (!canScrollVertically(1)) {
            checkLoadMore()
        }
        if (scrollListener != null) {
            scrollListener!!.onScrollStateChange(state)
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)

        scrollingDown = dy > 0

        if (scrollListener != null) {
            scrollListener!!.onScrolled2()
        }
    }

    /**
     * Called when the list is scrolled near its end.
     */
    interface LoadMoreListener {
        fun onLoadMore()
    }

    /**
     * the listener to observe the recycler view when scrolling.
     */
    interface ScrollListener {
        fun onScrolled2()

        fun onScrollStateChange(state: Int)
    }
}
