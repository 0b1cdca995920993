/*
 * Stand-in for the in-house long-link library's SLA reporter (a private library), which the SLA
 * heartbeat worker (app.heartbeat.CacheWriteTask) loads by name: a day's SLA summary goes to the
 * app's APM tracker as an "sla" event with the summary's values.
 */
package com.lorvodex.sla;

import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.android.apm_core.TrackerProvider;

import org.json.JSONObject;

import java.util.Iterator;

public class ReflectSlaReporter {
    public void reportSla(JSONObject summary) {
        TrackerEventDetail.TrackerEventDetailBuilder event = new TrackerEventDetail.TrackerEventDetailBuilder();
        event.eventName = "sla";
        for (Iterator<String> keys = summary.keys(); keys.hasNext(); ) {
            String key = keys.next();
            event.values.put(key, summary.opt(key));
        }
        TrackerProvider.tracker.track(event);
    }
}
