package app.track.timing;

import java.util.concurrent.CopyOnWriteArrayList;

import monitor2.CacheTimeRange;

/**
 * One SLA measure (its tag names its heartbeat thread and its record files): the spans in which
 * its source was available, the open one last. The heartbeat (app.heartbeat.CheckPointUpdater)
 * extends the open span while the source is available and closes it otherwise.
 */
public final class TimeRangeTracker {
    private final String tag;
    public final TimeRangeSource rangeSource;
    public final CopyOnWriteArrayList<CacheTimeRange> ranges = new CopyOnWriteArrayList<>();
    public volatile CacheTimeRange currentRange;

    public TimeRangeTracker(String tag, TimeRangeSource rangeSource) {
        this.tag = tag;
        this.rangeSource = rangeSource;
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * Closes the open span, if any. With a valid heartbeat (the source went unavailable) it ends
     * now, with a checkpoint for this message; a broken heartbeat leaves it ending at its last
     * checkpoint. Answers whether a span was closed, so the records need writing.
     */
    public final boolean closeTimeRange(int what, boolean heartbeatValid) {
        CacheTimeRange range = this.currentRange;
        if (range == null) {
            return false;
        }
        if (heartbeatValid) {
            long now = System.currentTimeMillis();
            range.endTimeStamp = now;
            range.checkPoints.add(new CacheTimeRange.CheckPoint(this.rangeSource.getRangeType(), now, this.rangeSource.getRangeName(what)));
        }
        this.currentRange = null;
        return true;
    }
}
