/*
 * Runtime checks on tracker records that log errors instead of throwing them. checkApi remembers,
 * for each positive point id, the track type first seen on a PROD record, and logs when a later
 * PROD record uses a different type for that id. checkMultiplex logs when the same TrackEvent
 * builder is passed in a second time.
 */
package app.tracker;

import android.util.Log;

import com.lorvodex.smarttracking.logging.TrackerError;

import java.util.HashMap;
import java.util.WeakHashMap;

import trackproto.TrackProto;


public final class AutoTrackChecker {
    /**
     * Maps each point id to the first TrackType recorded for it; nothing in this class removes
     * entries.
     */
    public static final HashMap<Integer, TrackType> pageIdMap = new HashMap<Integer, TrackType>();
    public static final AutoTrackChecker INSTANCE = new AutoTrackChecker();
    /**
     * Builders already checked; the weak keys let an entry disappear once its builder is otherwise
     * unreachable.
     */
    public static final WeakHashMap<TrackProto.TrackEvent.Builder, Boolean> builderSet = new WeakHashMap<TrackProto.TrackEvent.Builder, Boolean>();

    public static void checkApi(TrackerRecord record) {
        if (record.environment == TrackerEnvironment.PROD) {
            if (record.builder != null) {
                TrackProto.EventInfo payload = record.builder.getEventInfo();
                int pageId;
                // Records without event info, or with a point id of 0 or below, are not checked.
                if (payload != null && (pageId = payload.getPointId()) > 0) {
                    TrackType trackType = pageIdMap.get(Integer.valueOf(pageId));
                    if (trackType == null) {
                        pageIdMap.put(payload.getPointId(), record.trackType);
                    } else if (record.trackType != trackType) {
                        TrackerError error = new TrackerError("点位 " + payload.getPointId()
                                + " 自动埋点单写和手动埋点不允许同时使用，同时使用会导致数据重复，请修改");
                        Log.e("Tracker-".concat("AUTO-TRACK"), "checkAPI", error);
                    }
                }
            }
        }
    }

    public static void checkMultiplex(TrackerRecord record) {
        TrackProto.TrackEvent.Builder builder = record.builder;
        if (builder != null) {
            // A missing entry compares unequal to TRUE, so the first sight of a builder falls to
            // the else branch and marks it.
            if (kotlin.jvm.internal.Intrinsics.areEqual(Boolean.TRUE, builderSet.get(builder))) {
                TrackProto.EventInfo payload = builder.getEventInfo();
                TrackerError error = new TrackerError("点位" + (payload != null ? payload.getPointId() : -1)
                        + "的TrackerBuilder对象不允许复用，对象复用会导致数据错误，请修改");
                Log.e("Tracker-".concat("AUTO-TRACK"), "checkMultiplex", error);
            } else {
                builderSet.put(builder, Boolean.TRUE);
            }
        }
    }
}
