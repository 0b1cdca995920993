package longlinksla;

import app.heartbeat.CheckPointUpdater;
import app.track.timing.TimeRangeSource;
import app.track.timing.TimeRangeTracker;

import com.lorvodex.xynetcore.NetcoreManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The long link's SLA ("long_link"): the spans in which the long link was up, in the foreground
 * or in the background, kept by a heartbeat worker.
 */
public final class LongLinkSlaMonitor implements TimeRangeSource {
    public final Lazy<AppStateHolder> appState = LazyKt.lazy(AppStateHolder::new);
    public final Lazy<TimeRangeTracker> tagHolder = LazyKt.lazy(() -> new TimeRangeTracker("long_link", this));
    public final Lazy<CheckPointUpdater> worker = LazyKt.lazy(() -> new CheckPointUpdater(tagHolder.getValue()));

    @Override
    public boolean isEnabled() {
        return NetcoreManager.logEnabled;
    }

    @Override
    public int getRangeType() {
        return appState.getValue().lifeCycleState;
    }

    @Override
    public String getRangeName(int what) {
        return what == 2 ? "app state change" : "heartbeat";
    }
}
