/*
 * Map step that records the current time as the trace download time and as the stats updated time.
 * It then asks ZalsaVanManager to unzip the bundle and returns the same bundle, so the stream
 * carries it on.
 */
package app.zalsavan;

import app.bundle.BundleInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import stats.BundleStats;

import trace.TraceRecord;

public final class MarkDownloadTime extends Lambda implements Function1 {
    public final TraceRecord trace;
    public final BundleStats stats;

    public MarkDownloadTime(TraceRecord trace, BundleStats stats) {
        super(1);
        this.trace = trace;
        this.stats = stats;
    }

    @Override
    public final Object invoke(Object o) {
        BundleInfo bundle = (BundleInfo) o;
        long currentTimeMillis = System.currentTimeMillis();
        trace.downloadTime = currentTimeMillis;
        long currentTimeMillis1 = System.currentTimeMillis();
        stats.updatedTime = currentTimeMillis1;
        boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
        // The bundle is returned only after unzipBundle finishes, so an exception thrown there
        // ends the stream with an error.
        ZalsaVanManager.unzipBundle(bundle);
        return bundle;
    }
}
