/*
 * Holds one immutable step record of a map trace: a trace id, a step name, a start time and
 * whether this is the first step. withStepName builds the next step's record by copying the id,
 * start time and first-flag and replacing only the name, so every record derived this way shares
 * the trace id and start time. The value methods compare and hash all four fields.
 */
package app.mapdata;

import kotlin.jvm.internal.Intrinsics;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;

public final class MapTraceInfo {
    public final boolean isFirst;
    public final String stepName;
    public final long startTime;
    public final String traceId;

    public MapTraceInfo(long startTime2, String traceId2, String stepName2, boolean isFirst2) {
        this.startTime = startTime2;
        this.traceId = traceId2;
        this.stepName = stepName2;
        this.isFirst = isFirst2;
    }

    /**
     * Returns a new record and leaves the argument unchanged, since all fields are final. For
     * example, (1000, "t1", "load", true) with "render" becomes (1000, "t1", "render", true).
     */
    public static MapTraceInfo withStepName(MapTraceInfo mapTraceInfo, String stepName) {
        String traceId = mapTraceInfo.traceId;
        boolean isFirst = mapTraceInfo.isFirst;
        long startTime = mapTraceInfo.startTime;
        return new MapTraceInfo(startTime, traceId, stepName, isFirst);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapTraceInfo)) {
            return false;
        }
        MapTraceInfo mapTraceInfo = (MapTraceInfo) obj;
        // The start time is a long compared with !=, and the strings go through null-tolerant
        // areEqual.
        if (!Intrinsics.areEqual(this.traceId, mapTraceInfo.traceId) || this.isFirst != mapTraceInfo.isFirst || !Intrinsics.areEqual(this.stepName, mapTraceInfo.stepName) || this.startTime != mapTraceInfo.startTime) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // traceId is dereferenced directly, so hashing needs a non-null trace id.
        int hashCode = this.traceId.hashCode() * 31;
        int hashCode2 = MultiListenerHelper.combineBoolHash(this.isFirst, hashCode, 31);
        int hashCode3 = HashStringHelpers.hashString(this.stepName, hashCode2, 31);
        return Long.hashCode(this.startTime) + hashCode3;
    }

    @Override
    public final String toString() {
        return "MapTraceInfo(traceId=" + this.traceId + ", isFirst=" + this.isFirst + ", stepName=" + this.stepName + ", startTime=" + this.startTime + ")";
    }
}
