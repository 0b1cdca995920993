/*
 * Keeps startup link records in a two-level concurrent map (session key, then stage, then record),
 * but only while the andr_revan_monitor_enable experiment is on.
 */
package app.track;

import abtest.AbTestHolder;
import experiment.ExpCache;

import java.util.concurrent.ConcurrentHashMap;

public final class RevanStartupRecordCache {
    public static final ConcurrentHashMap<String, ConcurrentHashMap<String, RevanStartupLinkRecord>> sessionRecords = new ConcurrentHashMap<>();

    public static RevanStartupLinkRecord getOrCreateRecord(String stage) {
        ExpCache abConfig = AbTestHolder.abConfig;
        Boolean defaultValue = Boolean.FALSE;
        // The flag defaults to false; in that case nothing is stored and null is returned.
        if (abConfig.get("andr_revan_monitor_enable", new BooleanTypeToken().getType(), defaultValue).booleanValue()) {

            // Every record sits under the single key defaultSessionId.
            ConcurrentHashMap<String, RevanStartupLinkRecord> opt = sessionRecords.get("defaultSessionId");

            RevanStartupLinkRecord event = null;
            if (opt != null) {
                event = opt.get(stage);
            }

            if (event == null) {
                if (opt == null) {
                    opt = sessionRecords.computeIfAbsent("defaultSessionId", k -> new ConcurrentHashMap<>());
                }

                // computeIfAbsent creates the record atomically, so concurrent callers for the
                // same stage get one shared instance.
                event = opt.computeIfAbsent(stage, RevanStartupLinkRecord::new);
            }

            return event;
        }

        return null;
    }
}
