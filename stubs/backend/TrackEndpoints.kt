/*
 * Replacement for the tracking part of the app's backend (see Backend.kt): the tracker's upload
 * (app.tracker.center.TrackerCenter posts a batch of length-delimited trackproto.TrackEvent
 * messages). Each event is checked (it must parse and carry its event key and app stamp) and kept
 * in Backend.table("track_events"), one row an event; the answer counts the stored events.
 */
package backend

import com.google.gson.JsonObject
import trackproto.TrackProto
import java.io.ByteArrayInputStream

class TrackEndpoints : Endpoints {

    override fun register(backend: Backend) {
        Backend.route("POST", "/api/track/v1/ubt") { req ->
            val input = ByteArrayInputStream(req.bytes)
            val events = ArrayList<TrackProto.TrackEvent>()
            while (true) {
                val event = runCatching { TrackProto.TrackEvent.parseDelimitedFrom(input) }
                    .getOrElse { throw ApiError(400, "not a batch of track events") } ?: break
                if (event.eventInfo.eventKey.isEmpty() || !event.hasAppInfo()) throw ApiError(400, "event without key or app stamp")
                events.add(event)
            }
            if (events.isEmpty()) throw ApiError(400, "empty batch")
            val table = Backend.table("track_events")
            for (event in events) {
                table.add(JsonObject().apply {
                    addProperty("event_key", event.eventInfo.eventKey)
                    addProperty("point_id", event.eventInfo.pointId)
                    addProperty("event_id", event.eventInfo.eventId)
                    addProperty("page_type", event.eventInfo.pageType.name)
                    addProperty("timestamp", event.eventInfo.timestamp)
                    addProperty("sequence", event.appInfo.sequence)
                    addProperty("session_id", event.appInfo.sessionId)
                    addProperty("os_mode", event.appInfo.osMode.name)
                    addProperty("device_start_time", event.deviceInfo.startTime)
                })
            }
            JsonObject().apply { addProperty("stored", events.size) }
        }
    }
}
