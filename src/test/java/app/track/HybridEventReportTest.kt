/*
 * Runs each reporter synchronously through `run()`. It then takes the event from
 * EventTracker.finishedEvents and reparses the event's bytes as Messages.Request2 to check the
 * fields sent. The queue is cleared before each test.
 */
package app.track

import android.net.Uri
import app.proto.Messages
import app.tracker.HybridTrackRunnable
import app.tracker.ProtocolType
import app.tracker2.EventTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The RN page reports, as the font loader runs them: each is filled into its message, stamped by
 * the tracker and queued as one event whose bytes carry what was reported.
 */
@RunWith(RobolectricTestRunner::class)
class HybridEventReportTest {

    @Before
    fun clearQueue() {
        EventTracker.finishedEvents.clear()
    }

    @Test
    fun aFontLoadIsQueuedAsOneStampedEvent() {
        // Reports a 120 ms cost for the font URI with no error.
        FontLoadCostReporter(120L, Uri.parse("https://cdn.campus.test/fonts/a.ttf"), null, "PingFang", "cdn").run()

        val event = EventTracker.finishedEvents.poll()
        assertNotNull(event)
        assertEquals("hybrid_rn_load_font_cost_time", event!!.eventName)
        val sent = Messages.Request2.parseFrom(event.builder.build().toByteArray())
        val font = sent.loadFontCostTime
        assertEquals("https://cdn.campus.test/fonts/a.ttf", font.uri)
        assertEquals(120L, font.costMs)
        // A null error is recorded as exceptionNull 1 with an empty message.
        assertEquals(1, font.exceptionNull)
        assertEquals("", font.exceptionMessage)
        assertEquals("hybrid_rn_load_font_cost_time", sent.abParams.event)
        // The stamped trackId is the queued event's own uuid.
        assertEquals(event.uuid, sent.abParams.trackId)
        assertTrue(sent.abParams.timeInMicrosecond > 0)
        assertFalse(sent.hasBundleEvent())
        // An empty queue after one poll proves that exactly one event was queued.
        assertTrue(EventTracker.finishedEvents.isEmpty())
    }

    @Test
    fun aFailedFontLoadCarriesItsError() {
        FontLoadCostReporter(35L, Uri.parse("https://cdn.campus.test/fonts/b.ttf"), IllegalStateException("404"), "Heiti", "cdn").run()

        val font = Messages.Request2.parseFrom(EventTracker.finishedEvents.poll()!!.builder.build().toByteArray()).loadFontCostTime
        assertEquals(0, font.exceptionNull)
        // The message is the throwable's `toString` form: the class name, a colon, then the
        // message.
        assertEquals("java.lang.IllegalStateException: 404", font.exceptionMessage)
    }

    @Test
    fun aBytesHybridEventKeepsItsName() {
        HybridTrackRunnable(1, "hybrid_rn_apm", byteArrayOf(1, 2, 3)).run()

        val event = EventTracker.finishedEvents.poll()!!
        assertEquals("hybrid_rn_apm", event.eventName)
        assertEquals(ProtocolType.BYTES_HYBRID, event.type)
    }
}
