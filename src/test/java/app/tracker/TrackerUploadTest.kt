/*
 * Starts the backend, sends a record through EventBuilder, and polls the "track_events" table
 * every 20 ms, for up to 10 s, until a matching row appears. It then reads that row while holding
 * the table's lock. The second test leaves out the point id and registers an id in LookupTable
 * under the record's key, so the uploaded row takes that id.
 */
package app.tracker

import app.lookup.LookupTable
import backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trackproto.TrackProto

/**
 * The user-behaviour tracker as the app starts it: a screen's record sent through EventBuilder is
 * completed by the tracker (key, sequence, session, device stamp) and uploaded to the backend.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerUploadTest {

    @Test
    fun aSentRecordIsStampedAndUploaded() {
        Backend.start()
        val events = Backend.table("track_events")

        val builder = EventBuilder()
        // The lambda returns Unit explicitly, as `editPayload` expects.
        builder.editPayload { (it as TrackProto.EventInfo.Builder).setPointId(4321); Unit }
        builder.send()

        val deadline = System.currentTimeMillis() + 10000
        while (events.none { it["point_id"].asInt == 4321 } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Holds the table's lock while searching it.
        val row = synchronized(events) { events.first { it["point_id"].asInt == 4321 } }
        assertEquals(4321, row["event_id"].asInt)
        // 36 characters is the length of a hyphenated UUID string.
        assertEquals(36, row["event_key"].asString.length)
        assertTrue(row["session_id"].asInt >= 1)
        assertTrue(row["timestamp"].asLong > 0)
        assertEquals(15, row["device_start_time"].asString.length)
    }

    @Test
    fun aRecordWithoutPointIdTakesTheIdItsKeyIsListedUnder() {
        Backend.start()
        val events = Backend.table("track_events")
        // action^page^network^element^channel: a click on a page view.
        LookupTable.entries["1^1^0^0^0"] = 9876
        val builder = EventBuilder()
        // Sets the page type and action type but no point id, so the id must come from the lookup
        // entry: event_id 9876 and point_id 0.
        builder.editPayload { (it as TrackProto.EventInfo.Builder).setPageType(TrackProto.PageType.pageview); Unit }
        builder.builder.setActionInfo(TrackProto.ActionInfo.newBuilder().setActionType(TrackProto.ActionType.click))
        builder.send()

        val deadline = System.currentTimeMillis() + 10000
        while (events.none { it["event_id"].asInt == 9876 } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val row = synchronized(events) { events.first { it["event_id"].asInt == 9876 } }
        assertEquals(0, row["point_id"].asInt)
        assertEquals("pageview", row["page_type"].asString)
    }
}
