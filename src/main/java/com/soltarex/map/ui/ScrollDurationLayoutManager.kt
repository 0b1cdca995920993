/*
 * Provides a LinearLayoutManager whose smooth scrolls can derive their speed from the
 * RecyclerView's width instead of the library default.
 */
package com.soltarex.map.ui

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 平滑滚动时按 RecyclerView 宽度计算每像素滚动耗时的 [LinearLayoutManager]。
 */
class ScrollDurationLayoutManager protected constructor() : LinearLayoutManager(null) {

    /**
     * 平滑滚动到指定位置，每像素耗时为 targetDuration 除以 RecyclerView 宽度。
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val context = recyclerView.context
        val targetDuration = 0L
        val scroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            // LinearSmoothScroller reads this value as milliseconds per pixel. With a positive
            // targetDuration, dividing it by the width means one full width takes targetDuration
            // ms; for example, 300 over 1200 px gives 0.25 ms per pixel. Otherwise the library
            // default is used.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return if (targetDuration > 0L) targetDuration.toFloat() / recyclerView.width
                else super.calculateSpeedPerPixel(displayMetrics)
            }
        }

        // 将滚动目标位置传递给滑动器
        scroller.targetPosition = position

        // 启动平滑滚动
        startSmoothScroll(scroller)
    }
}
