/*
 * Watches raw touches on the feed list and shows a one-time toast when the user drags past the top
 * edge, or past the bottom edge with nothing more to load. Gesture state lives in shared Ref
 * holders that ACTION_DOWN fills and ACTION_UP or ACTION_CANCEL clears.
 */
package com.soltarex.feed.detail

import kotlin.jvm.internal.Ref

class FeedDetailTouchListener(private val startY: Ref.FloatRef, private val topToastShown: Ref.BooleanRef, private val bottomToastShown: Ref.BooleanRef, private val topEdgeAtDown: Ref.BooleanRef, private val bottomEdgeAtDown: Ref.BooleanRef, private val activity: FeedDetailActivity) : androidx.recyclerview.widget.RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: android.view.MotionEvent): Boolean {
        when (e.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                startY.element = e.y
                topToastShown.element = false
                bottomToastShown.element = false
                // Edges are sampled at touch-down, so a drag that only reaches an edge mid-gesture
                // shows no toast; canScrollVertically(-1) being false means the list sits at its
                // top.
                topEdgeAtDown.element = !rv.canScrollVertically(-1)
                bottomEdgeAtDown.element = !rv.canScrollVertically(1)
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                val deltaY = e.y - startY.element
                // 下拉检测
                if (topEdgeAtDown.element && !rv.canScrollVertically(-1) && deltaY > 50 && !topToastShown.element) {
                    // Shown once per gesture for a downward drag of more than 50 px, e.g. down at
                    // y=200 and now at y=260, from a list already at its top.
                    hv.ToastHelper.show(activity.getString(com.soltarex.feed.R.string.comment_detail_reach_top))
                    topToastShown.element = true
                }
                // 上拉检测
                val atBottom = !rv.canScrollVertically(1)
                val sourceType = activity.sourceType
                // Each source type keeps its own "has more" state in a different view model
                val noMore = if (sourceType == "3".toInt()) {
                    !activity.getSourceListViewModel().hasMore
                } else if (sourceType != "4".toInt() && sourceType != "5".toInt()) {
                    !activity.getFeedViewModel().hasMore
                } else {
                    !activity.personalFeedViewModel.hasMore
                }
                // Example: down at y=400 with the list at its bottom, finger now at y=330, so
                // deltaY is -70; if noMore holds, the toast shows once for this gesture.
                if (bottomEdgeAtDown.element && atBottom && deltaY < -50 && noMore && !bottomToastShown.element) {
                    hv.ToastHelper.show("没有更多内容了～")
                    bottomToastShown.element = true
                }
            }
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                startY.element = 0f
                topToastShown.element = false
                bottomToastShown.element = false
                topEdgeAtDown.element = false
                bottomEdgeAtDown.element = false
            }
        }
        // Returning false leaves every event to the RecyclerView's own scrolling, so this listener
        // only observes.
        return false
    }
    override fun onTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: android.view.MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
