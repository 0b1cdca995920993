/*
 * Turns a RealtimeASREventDetails into a tracker event named realtime_asr_event and passes it to
 * XavTrackApmUtils.track. Each field goes in under a key equal to its property name, and
 * trackEvent builds the event and submits it in one call.
 */
package com.lorvodex.library.videoedit.asr

import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.library.videoedit.utils.XavTrackApmUtils

object RealtimeASREventTrackHelper {
    private fun createAPMEventBuilder(details: RealtimeASREventDetails): TrackerEventDetail.TrackerEventDetailBuilder {
        val builder = TrackerEventDetail.TrackerEventDetailBuilder()
        builder.eventName = "realtime_asr_event"
        // A rate of 1.0 asks for every event to be kept.
        builder.setSampleRate(1.0)

        builder.putString("session_id", details.session_id)
        builder.putString("service_id", details.service_id)
        builder.putString("event", details.event)
        // putLong takes the value before the key, the reverse of addString.
        builder.putLong(details.error_code, "error_code")
        builder.putString("error_type", details.error_type)
        builder.putString("extra", details.extra)
        return builder
    }

    fun trackEvent(details: RealtimeASREventDetails) {
        val builder = createAPMEventBuilder(details)
        XavTrackApmUtils.track(builder)
    }
}
