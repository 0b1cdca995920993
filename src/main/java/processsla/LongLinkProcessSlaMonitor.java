package processsla;

import app.heartbeat.CheckPointUpdater;
import app.track.timing.TimeRangeSource;
import app.track.timing.TimeRangeTracker;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The long-link process's SLA ("long_link_process"): the spans in which the service process was
 * alive, kept by a heartbeat worker in that process.
 */
public final class LongLinkProcessSlaMonitor implements TimeRangeSource {
    public final Lazy<TimeRangeTracker> tagHolder = LazyKt.lazy(() -> new TimeRangeTracker("long_link_process", this));
    public final Lazy<CheckPointUpdater> worker = LazyKt.lazy(() -> new CheckPointUpdater(tagHolder.getValue()));

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getRangeType() {
        return 0;
    }

    @Override
    public String getRangeName(int what) {
        return what == 2 ? "app state change" : "heartbeat";
    }
}
