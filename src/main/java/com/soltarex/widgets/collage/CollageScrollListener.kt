/*
 * Connects RecyclerView scroll events to CollageView's paging, image binding and preloading. State
 * changes bump a shared token so that a delayed idle task can tell whether the state has changed
 * since it was posted. Scroll deltas are turned into a speed estimate that switches
 * adapter.scrollingFast, and they also trigger load-more checks and throttled preloads.
 */
package com.soltarex.widgets.collage

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue

/** 超过该速度(px/s)视为快速滑动, 暂停图片加载 */
private const val FAST_SCROLL_THRESHOLD_PX = 8000L

internal class CollageScrollListener(private val collageView: CollageView) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        collageView.getOnScrollStateChanged()?.invoke(newState)
        // Each state change invalidates any idle task posted earlier. It also zeroes
        // lastScrollTime, so the first onScrolled after a change only records a timestamp and
        // measures no speed.
        val token = ++collageView.scrollToken
        collageView.lastScrollTime = 0L
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            collageView.adapter.scrollingFast = true
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            collageView.loadMoreTriggered = false
            // The bind runs only if the list has stayed idle for the whole 80 ms. A drag or fling
            // that starts in between bumps the token and cancels it.
            recyclerView.postDelayed({
                if (token == collageView.scrollToken &&
                    recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    collageView.schedulePreloadBinds()
                }
            }, 80)
        }
    }

    /**
     * Only downward content movement (dy > 0) can reach the end, so only that direction checks for
     * load-more.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            collageView.maybeLoadMore()
        }
        val now = SystemClock.elapsedRealtime()
        val last = collageView.lastScrollTime
        collageView.lastScrollTime = now

        if (dy != 0 && recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE && last != 0L) {
            // dt is at least 1 so two events in the same millisecond cannot divide by zero.
            val dt = (now - last).coerceAtLeast(1)
            val pxPerSec = dy.absoluteValue * 1000L / dt
            val adapter = collageView.adapter
            // Worked example: dy 200px over 16 ms gives 200*1000/16 = 12500 px/s, which is above
            // 8000. The flags flip only on the transition, so sustained fast scrolling does not
            // repeat the work.
            if (pxPerSec > FAST_SCROLL_THRESHOLD_PX) {
                if (adapter.scrollingFast) {
                    collageView.fastScrolling = true
                    adapter.scrollingFast = false
                }
            } else if (!adapter.scrollingFast) {
                adapter.scrollingFast = true
                collageView.fastScrolling = false
                collageView.schedulePreloadBinds()
            }
        }

        // Preloading while scrolling is throttled to at most one run per 80 ms of elapsed
        // realtime.
        if (collageView.getImagePreloadEnabled() && collageView.getImagePreloadCount() > 0) {
            val now = SystemClock.elapsedRealtime()
            if (now - collageView.lastPreloadTime >= 80) {
                collageView.lastPreloadTime = now
                val items = collageView.layoutManager.items
                val scene = collageView.getCurrentPosts()
                if (items.isNotEmpty() && scene.isNotEmpty()) {
                    collageView.preloadImages(items, scene)
                }
            }
        }
    }
}
