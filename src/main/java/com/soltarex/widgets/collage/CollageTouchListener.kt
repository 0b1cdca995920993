/*
 * Watches RecyclerView touches for a pull-down-to-refresh gesture without ever taking over the
 * touch stream. A gesture can fire the refresh only if it started while the list was scrolled to
 * the very top. It fires at most once per gesture, and UP or CANCEL disarm it.
 */
package com.soltarex.widgets.collage

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

internal class CollageTouchListener(private val collageView: CollageView, private val touchSlop: Int) :
    RecyclerView.SimpleOnItemTouchListener() {
    private var downState = 0f
    private var refreshTriggered = false
    private var refreshArmed = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downState = e.y
                refreshTriggered = false
                // Arming is decided at ACTION_DOWN. A drag that starts mid-list cannot trigger a
                // refresh even after it scrolls back to the top.
                refreshArmed = collageView.layoutManager.scrollOffset == 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (refreshTriggered || !refreshArmed) return false
                val dy = e.y - downState
                val cv = collageView
                // The drag must exceed the threshold plus twice the touch slop. For example, a
                // threshold of 200px and a slop of 16px require more than 232px.
                if (dy > cv.getPullDownThresholdPx() + touchSlop * 2) {
                    refreshTriggered = true
                    cv.getOnRefresh()?.invoke()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                refreshTriggered = false
                refreshArmed = false
            }
        }
        // Always returns false, so the RecyclerView keeps handling the drag itself.
        return false
    }
}
