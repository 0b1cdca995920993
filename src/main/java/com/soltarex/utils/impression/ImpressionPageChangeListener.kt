/*
 * When a ViewPager comes to rest, goes through the RecyclerViews waiting in
 * ImpressionThreadUtils.pendingRecyclers and handles the stored impression items of each one that
 * is now visible on screen. Recyclers still hidden stay pending for a later idle event. All shared
 * state is read and changed under ImpressionThreadUtils.lock, and the same pooled Rect is used for
 * the visibility checks as in the scroll listener.
 */
package com.soltarex.utils.impression

import android.graphics.Rect
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.log.AppLogger
import impression.ImpressionThreadUtils

class ImpressionPageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {
        // Only the idle state is handled, so intermediate dragging and settling states do nothing.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            synchronized(ImpressionThreadUtils.lock) {
                try {
                    // Collecting the removals here and applying them after the loop keeps
                    // pendingRecyclers unchanged while it is being iterated.
                    val needRemove = LinkedHashSet<RecyclerView>()
                    for (recyclerView in ImpressionThreadUtils.pendingRecyclers) {
                        val recyclerRect = ImpressionThreadUtils.rectPool.acquire() ?: Rect()
                        val visible = recyclerView.getGlobalVisibleRect(recyclerRect)
                        ImpressionThreadUtils.rectPool.release(recyclerRect)
                        if (visible) {
                            val list = ImpressionThreadUtils.itemsByRecycler[recyclerView]
                            // A visible recycler is marked for removal even when it has no stored
                            // items, so empty entries are also cleared.
                            needRemove.add(recyclerView)
                            if (list == null || list.size <= 0) {
                                continue
                            } else {
                                for (item in list.iterator()) {
                                    val msg = Message.obtain(null, 0)
                                    msg.what = 0
                                    msg.obj = item
                                }
                            }
                        } else {
                            // An off-screen recycler is neither handled nor removed, which leaves
                            // it pending for the next idle event.
                            continue
                        }
                    }
                    if (needRemove.size > 0) {
                        for (recyclerView in needRemove) {
                            ImpressionThreadUtils.pendingRecyclers.remove(recyclerView)
                            // Both the pending entry and the stored item list are dropped, so each
                            // visible recycler's items are processed at most once per enqueue.
                            ImpressionThreadUtils.itemsByRecycler.remove(recyclerView)
                        }
                    }
                } catch (e1: Exception) {
                    // Any failure is logged and swallowed, and removals collected before the
                    // exception are then lost for this pass.
                    AppLogger.error("XhsImpression", e1)
                }
            }
        }
    }
}
