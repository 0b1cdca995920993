/*
 * Reacts to RecyclerView scroll-state changes by draining impression items kept in
 * ImpressionThreadUtils' shared collections once the list is visible on screen. All access to
 * those shared maps and sets happens under ImpressionThreadUtils.lock, and Rect objects are
 * borrowed from a shared pool. The pageTracker's lastPosition works as a one-shot flag: a value of
 * 2 set elsewhere triggers the pending-items pass once, and this listener then resets it to 3.
 */
package com.soltarex.utils.impression

import android.graphics.Rect
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLogger
import impression.ImpressionHandler
import impression.ImpressionThreadUtils

class ImpressionOnScrollListener(
    val pageTracker: ImpressionHandler<*>
) : RecyclerView.OnScrollListener() {

    /**
     * Holds the previous scroll state so that the per-recycler pass runs only when the state
     * actually changes.
     */
    var lastScrollState = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (lastScrollState != newState) {
            synchronized(ImpressionThreadUtils.lock) {
                try {
                    // The pool may be empty, in which case a new Rect is allocated. Only the
                    // returned visibility flag is used, so the Rect goes back to the pool straight
                    // away.
                    val recyclerRect = ImpressionThreadUtils.rectPool.acquire() ?: Rect()
                    val visible = recyclerView.getGlobalVisibleRect(recyclerRect)
                    ImpressionThreadUtils.rectPool.release(recyclerRect)
                    if (visible) {
                        val list = ImpressionThreadUtils.visibleItemsByRecycler[recyclerView]
                        if (list != null && list.size > 0) {
                            for (item in list.iterator()) {
                                val msg = Message.obtain(null, 0)
                                msg.what = 0
                                msg.obj = item
                            }
                        }
                        // Only a visible recycler has its entry removed. If the recycler is off
                        // screen, its items stay stored for a later state change.
                        ImpressionThreadUtils.visibleItemsByRecycler.remove(recyclerView)
                    }
                } catch (e1: Exception) {
                    AppLogger.error("XhsImpression", e1)
                }
            }
        }
        // Updated whether or not the state changed, and whether or not the pass above failed.
        lastScrollState = newState
        // This check runs on every callback, including ones where the state did not change.
        if (pageTracker.lastPosition == 2) {
            synchronized(ImpressionThreadUtils.lock) {
                try {
                    if (ImpressionThreadUtils.pendingItems.size != 0) {
                        val recyclerRect = ImpressionThreadUtils.rectPool.acquire() ?: Rect()
                        val visible = recyclerView.getGlobalVisibleRect(recyclerRect)
                        ImpressionThreadUtils.rectPool.release(recyclerRect)
                        if (visible) {
                            // Iterating over a copy keeps the loop independent of the clear() call
                            // on the shared set that follows.
                            val tempSet = HashSet(ImpressionThreadUtils.pendingItems)
                            for (item in tempSet) {
                                val msg = Message.obtain(null, 0)
                                msg.what = 0
                                msg.obj = item
                            }
                            // The set is cleared only when the recycler is visible, so items
                            // queued while it was hidden wait for a later pass.
                            ImpressionThreadUtils.pendingItems.clear()
                        }
                    }
                } catch (e1: Exception) {
                    AppLogger.error("XhsImpression", e1)
                }
            }
        }
        // Because the flag is reset unconditionally, the pending-items pass cannot run again until
        // something sets lastPosition back to 2.
        pageTracker.lastPosition = 3
    }
}
