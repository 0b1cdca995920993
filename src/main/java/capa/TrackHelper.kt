package capa

import app.tracker.EventBuilder
import trackproto.TrackProto

/**
 * The capture pages' tracking events (the picker's bottom bars send one on "next").
 */
object TrackHelper {

    /** An event keyed by the note type being made, on the source page, in the session; the caller sends it. */
    @JvmStatic
    fun buildEvent(noteType: TrackProto.NoteType, sourcePage: String, sessionId: String): EventBuilder {
        val event = EventBuilder()
        event.pageName = sourcePage
        event.builder.setPage(TrackProto.PageInfo.newBuilder().setPageName(sourcePage).setPageId(sessionId))
        event.editPayload { (it as TrackProto.EventInfo.Builder).setEventKey(noteType.name) }
        return event
    }
}
