/*
 * Turns a tracking request from JS into a native TrackEvent, passes it to the tracker from
 * TrackerFactory, and reports success once track returns. Page, module, action and the free-form
 * params object are optional; only pointId is required.
 */
package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import org.json.JSONObject
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * Track event reporting handler
 */
class TrackHandler(context: Context) : JsHandler {

    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        if (params == null) {
            callback.onError(-1, "params is required")
            return
        }

        val pointId = params.optInt("pointId", -1)
        // -1 is the default for a missing pointId, so an explicit -1 is rejected as well.
        if (pointId == -1) {
            callback.onError(-1, "pointId is required")
            return
        }

        // Empty page or module strings become null instead of being sent as empty strings.
        val page = params.optString("page", "").takeIf { it.isNotEmpty() }
        val module = params.optString("module", "").takeIf { it.isNotEmpty() }
        val action = params.optInt("action", 2)

        // Parse parameters
        val paramsObj = params.optJSONObject("params")
        // Action 1 means impression; any other value, including the default 2, is reported as a
        // click.
        val trackAction = if (action == 1) {
            TrackLite.TrackAction.IMPRESSION
        } else {
            TrackLite.TrackAction.CLICK
        }

        // Convert JSONObject to Map
        val paramMap = HashMap<String, String>()
        if (paramsObj != null) {
            val keys = paramsObj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // A JSON null comes back as JSONObject.NULL rather than null, so it is sent as the
                // string "null"; numbers and booleans also become their string form.
                val value = paramsObj.opt(key)
                if (value != null) {
                    paramMap[key] = value.toString()
                }
            }
        }

        // Report the event
        val tracker = TrackerFactory.getTracker()
        // The tracker object is locked while the event is built and tracked, so two handle calls
        // on different threads do not track at the same moment.
        synchronized(tracker) {
            val trackEvent = TrackEvent().apply {
                source = TrackEvent.TrackSource.NATIVE
                this.pointId = pointId
                this.page = page
                this.module = module
                this.action = trackAction
                this.params = paramMap
            }
            tracker.track(trackEvent)
        }


        callback.onSuccess(null)
    }

}
