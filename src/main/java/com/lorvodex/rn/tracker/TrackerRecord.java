/*
 * Keeps one remote chunk's load outcome in public string fields that callers fill in. report()
 * copies them into a new FeApmTracker: the page context goes to the common fields, and the chunk's
 * own outcome goes to an ordered data map. The tracker logs it under eventName.
 */
package com.lorvodex.rn.tracker;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The load record of one remote RN chunk (app.json.values.ChunkDownloader), shared per content hash
 * through records; report() sends it as an APM event named by eventName.
 */
public final class TrackerRecord {
    /**
     * Concurrent map, so threads can look up and insert records under a content hash at the same
     * time. Nothing here removes entries.
     */
    public static final ConcurrentHashMap<String, TrackerRecord> records = new ConcurrentHashMap<>();

    /**
     * Every field starts as "", so a field never set logs as empty instead of "null".
     */
    public String artifactName = "";
    public String artifactVersion = "";
    public String route = "";
    public String matchedPath = "";
    public String contentHash = "";
    public String source = "";
    public String eventName = "";
    public String status = "";
    public String errorMessage = "";
    public String errorCode = "";
    public String duration = "";

    public final void report() {
        // LinkedHashMap keeps insertion order, so the data always prints in this key order in the
        // log line.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("contentHash", contentHash);
        data.put("source", source);
        data.put("status", status);
        data.put("errorCode", errorCode);
        data.put("errorMessage", errorMessage);
        data.put("duration", duration);
        FeApmTracker tracker = new FeApmTracker(eventName);
        FeApmTracker.FeApmCommonFields fields = tracker.commonFields;
        fields.setContextArtifactName(artifactName);
        fields.setContextArtifactVersion(artifactVersion);
        fields.setContextRoute(route);
        fields.setContextMatchedPath(matchedPath);
        // A fixed tracker name that marks every report from this class.
        fields.setContextNameTracker("rnT");
        fields.setMeasurementData(data);
        FeApmTracker.report(tracker);
    }
}
