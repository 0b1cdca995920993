/*
 * Drives a SolneTecMonitor through a fake PageHost over an activity whose content is one empty
 * View. The test advances the main looper's clock to fire the scheduled captures. `nextEvent`
 * polls EventTracker.finishedEvents for up to 10 s, removes the match, and reparses its bytes.
 * `waitFor` polls the host's collected results. The queue must be cleared and the page laid out
 * before `updatePageInfo`.
 */
package app.solnetec

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.view.View
import app.proto.Messages
import app.tracker2.EventTracker
import bitmap.SolneTecResult
import com.lorvodex.android.page.monitor.ScreenshotContext
import com.lorvodex.android.page.monitor.ScreenshotHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The white-screen check of an RN page, as the page host runs it: on the page's info the monitor
 * schedules two captures of the page (after 5 s and 10 s); a page that stays blank is reported once,
 * with the first capture's result, and the page host hears each capture.
 */
@RunWith(RobolectricTestRunner::class)
class SolneTecMonitorTest {

    /**
     * Reports itself never busy and always enabled so that every scheduled capture runs, and
     * records each reported result; the other hooks return null or do nothing.
     */
    private class PageHost(activity: Activity) : ScreenshotHost {
        /**
         * Points the capture at the activity and its android.R.id.content root.
         */
        private val context = ScreenshotContext(WeakReference(activity), WeakReference(activity.findViewById<View>(android.R.id.content)), null, null, null, 0)
        /**
         * Lets `waitFor` read the size while `reportCapture` appends to the list.
         */
        val results = CopyOnWriteArrayList<SolneTecResult>()
        override fun isBusy() = false
        override fun getCaptureContext() = context
        override fun onCaptureFailed(a1: String) {}
        override fun cropBitmap(a1: Bitmap, a2: Rect): Rect? = null
        override fun reportCapture(a1: SolneTecResult, a2: Bitmap, a3: Rect, a4: JSONObject?) { results.add(a1) }
        override fun getIgnoredViewIds(): Set<Int>? = null
        override fun getForceCapture(): Boolean? = null
        override fun isCaptureEnabled() = true
    }

    private fun nextEvent(name: String): Messages.Request2 {
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            EventTracker.finishedEvents.firstOrNull { it.eventName == name }?.let {
                EventTracker.finishedEvents.remove(it)
                // Round-trips the builder through bytes, so the assertions see what would be sent
                // rather than the builder's state.
                return Messages.Request2.parseFrom(it.builder.build().toByteArray())
            }
            Thread.sleep(10)
        }
        throw AssertionError("no $name event")
    }

    private fun waitFor(host: PageHost, count: Int) {
        val deadline = System.currentTimeMillis() + 10000
        while (host.results.size < count && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Asserts the exact count, so an extra capture fails the test as well as a missing one.
        assertEquals(count, host.results.size)
    }

    @Test
    fun aPageThatStaysBlankIsReportedOnceWithItsFirstCapture() {
        // Clears the queue so that events left by earlier tests cannot match.
        EventTracker.finishedEvents.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A single empty View makes the page blank, which the first capture's ratio of 100
        // confirms.
        activity.setContentView(View(activity))
        shadowOf(Looper.getMainLooper()).idle()
        val host = PageHost(activity)
        val monitor = SolneTecMonitor(host, "xhs")

        monitor.updatePageInfo("campusx://rn/school?id=7", "/school", "campus-school")
        assertEquals("campusx://rn/school?id=7", nextEvent("sns_hybrid_page_view").hybridPage.deeplink)

        // 5100 ms passes the 5 s capture with a 100 ms margin; the next 5000 ms brings the clock
        // to 10100 ms, past the 10 s capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))
        waitFor(host, 1)
        // The first blank capture is kept, not reported.
        assertEquals(100, host.results[0].ratio)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        waitFor(host, 2)
        val report = nextEvent("sns_hybrid_white_screen").hybridSolneTec
        // The report carries the first capture's type, so the report is tied to that capture.
        assertEquals(host.results[0].type, report.resultType)
        assertEquals(100, report.ratio)
        assertEquals("campusx://rn/school?id=7", report.deeplink)
        assertEquals("campus-school", report.bundleType)
        // Ends the monitor so that nothing it scheduled outlives the test.
        monitor.onPageDestroy()
    }
}
