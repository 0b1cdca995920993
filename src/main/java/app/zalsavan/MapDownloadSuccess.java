/*
 * Runs once the download observable is available and clears ReactBundleManager.currentBundle. Only
 * when the shared started flag is set does it go further: it sets the shared succeeded flag,
 * tracks download time from the shared start-time ref, and appends a map step that marks the
 * download time and unzips. Otherwise the observable passes through unchanged.
 */
package app.zalsavan;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import stats.BundleStats;

import trace.TraceRecord;

import app.track.ReactModuleTrack;

public final class MapDownloadSuccess extends Lambda implements Function1 {
    public final Ref.BooleanRef started;
    public final Ref.BooleanRef succeeded;
    public final String bundleName;
    public final Ref.LongRef startTime;
    public final TraceRecord trace;
    public final BundleStats stats;

    public MapDownloadSuccess(Ref.BooleanRef started, Ref.BooleanRef succeeded, String bundleName, Ref.LongRef startTime, TraceRecord trace, BundleStats stats) {
        super(1);
        this.started = started;
        this.succeeded = succeeded;
        this.bundleName = bundleName;
        this.startTime = startTime;
        this.trace = trace;
        this.stats = stats;
    }

    @Override
    public final Object invoke(Object value) {
        io.reactivex.Observable observable = (io.reactivex.Observable) value;
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        ReactBundleManager.currentBundle = "";
        if (started.element) {
            succeeded.element = true;
            ReactModuleTrack.trackBundleSuccess("download", bundleName, System.currentTimeMillis() - startTime.element);
            MarkDownloadTime markDownloadTime = new MarkDownloadTime(trace, stats);
            // FunctionWrapper kind 1 casts the mapped result to BundleInfo, which MarkDownloadTime
            // returns.
            observable = observable.map(new FunctionWrapper(1, markDownloadTime));
        }
        return observable;
    }
}
