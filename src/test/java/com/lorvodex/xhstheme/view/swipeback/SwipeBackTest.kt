/*
 * Drives real touch events into the page's decor view: a down at the given x, ten moves 10 ms
 * apart ending 10 pixels past the right edge, and an up there, then runs the main looper so any
 * finish takes effect. The test swipes from the middle first and only then from near the left
 * edge.
 */
package com.lorvodex.xhstheme.view.swipeback

import android.os.SystemClock
import android.view.MotionEvent
import com.lorvodex.xhsreactnative.ui.openCampusRnActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A page swiped from its left edge across the screen closes; one swiped from the middle stays. */
@RunWith(RobolectricTestRunner::class)
class SwipeBackTest {

    private fun swipe(page: android.app.Activity, fromX: Float) {
        val decor = page.window.decorView
        val time = SystemClock.uptimeMillis()
        val y = decor.height / 2f
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0))
        for (i in 1..10) {
            // Each step covers a tenth of the way to width+10: from x=2 on a 1080-wide view, step
            // 1 lands at 2 + 1088*1/10 = 110.8 and step 10 at 1090.
            val x = fromX + (decor.width + 10 - fromX) * i / 10
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10L, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, decor.width + 10f, y, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSwipeFromTheLeftEdgeClosesThePage() {
        val page = openCampusRnActivity()
        // The mid-screen swipe must leave the page open before the edge swipe is tried, so the
        // final check cannot pass on account of the first swipe.
        swipe(page, page.window.decorView.width / 2f)
        assertFalse(page.isFinishing)
        swipe(page, 2f)
        assertTrue(page.isFinishing)
    }
}
