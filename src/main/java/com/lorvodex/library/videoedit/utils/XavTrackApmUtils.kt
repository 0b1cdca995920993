/*
 * Forwards APM events to TrackerProvider.tracker unless setEnableTrack has turned tracking off;
 * tracking starts enabled.
 */
package com.lorvodex.library.videoedit.utils

import com.lorvodex.android.apm_core.TrackerProvider
import com.lorvodex.android.apm_core.TrackerEventDetail

object XavTrackApmUtils {

    private var enableTrack: Boolean = true

    fun setEnableTrack(enableTrack: Boolean) {
        this.enableTrack = enableTrack
    }

    fun track(event: TrackerEventDetail.TrackerEventDetailBuilder) {
        if (!enableTrack) return
        TrackerProvider.tracker.track(event)
    }
}
