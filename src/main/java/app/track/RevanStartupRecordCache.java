package app.track;

import abtest.AbTestHolder;
import experiment.ExpCache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Records are keyed by session id, then by stage. This class only ever writes the
 * "defaultSessionId" session.
 */
public final class RevanStartupRecordCache {
    public static final ConcurrentHashMap<String, ConcurrentHashMap<String, RevanStartupLinkRecord>> sessionRecords = new ConcurrentHashMap<>();

    public static RevanStartupLinkRecord getOrCreateRecord(String stage) {
        ExpCache abConfig = AbTestHolder.abConfig;
        Boolean defaultValue = Boolean.FALSE;
        // When the flag is off (default false), nothing is stored and null is returned.
        if (abConfig.get("andr_revan_monitor_enable", new BooleanTypeToken().getType(), defaultValue).booleanValue()) {

            ConcurrentHashMap<String, RevanStartupLinkRecord> opt = sessionRecords.get("defaultSessionId");

            RevanStartupLinkRecord event = null;
            if (opt != null) {
                event = opt.get(stage);
            }

            // An existing stage record is returned as is, so repeated calls share one object.
            if (event == null) {
                event = new RevanStartupLinkRecord(stage);

                if (opt == null) {
                    opt = new ConcurrentHashMap<>();
                    ConcurrentHashMap<String, RevanStartupLinkRecord> existingMap = sessionRecords.putIfAbsent("defaultSessionId", opt);
                    if (existingMap != null) {
                        opt = existingMap;
                    }
                }

                RevanStartupLinkRecord existing = opt.putIfAbsent(stage, event);
                if (existing != null) {
                    event = existing;
                }
            }

            return event;
        }

        return null;
    }
}
