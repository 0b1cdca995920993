package com.lorvodex.library.videoedit.asr

import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.library.videoedit.utils.XavTrackApmUtils

object RealtimeASREventTrackHelper {
    private fun createAPMEventBuilder(details: RealtimeASREventDetails): TrackerEventDetail.Builder {
        val builder = TrackerEventDetail.Builder()
        builder.eventName = "realtime_asr_event"
        // A rate of 1.0 reports every event instead of a sample.
        builder.setSampleRate(1.0)

        builder.addString("session_id", details.session_id)
        builder.addString("service_id", details.service_id)
        builder.addString("event", details.event)
        // addLong takes the value before the key, the reverse of addString.
        builder.addLong(details.error_code, "error_code")
        builder.addString("error_type", details.error_type)
        builder.addString("extra", details.extra)
        return builder
    }

    fun trackEvent(details: RealtimeASREventDetails) {
        val builder = createAPMEventBuilder(details)
        XavTrackApmUtils.track(builder)
    }
}
