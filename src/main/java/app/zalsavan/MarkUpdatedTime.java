/*
 * Map step that stamps the record start time and the stats updated time for the bundle captured at
 * construction. It then unzips the bundle received from the stream and passes that one on.
 */
package app.zalsavan;

import java.util.concurrent.ConcurrentHashMap;

import app.bundle.BundleInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import stats.BundleStats;

public final class MarkUpdatedTime extends Lambda implements Function1 {
    public final BundleInfo bundle;

    public MarkUpdatedTime(BundleInfo bundle) {
        super(1);
        this.bundle = bundle;
    }

    @Override
    public final Object invoke(Object o) {
        BundleInfo downloaded = (BundleInfo) o;
        ConcurrentHashMap<String, BundleRecord> instances = BundleRecord.instances;
        BundleInfo bundle = this.bundle;
        // Lookups use the captured bundle while unzipping uses the incoming one, so the two may be
        // different objects. A missing record or stats entry is skipped rather than failing the
        // stream.
        BundleRecord record = BundleRecord.BundleLookup.findInstance(bundle);
        if (record != null) {
            record.startTime = System.currentTimeMillis();
        }
        ConcurrentHashMap<String, BundleStats> statsMap = BundleStats.statsMap;
        BundleStats stats = BundleStats.find(bundle);
        if (stats != null) {
            stats.updatedTime = System.currentTimeMillis();
        }
        boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
        ZalsaVanManager.unzipBundle(downloaded);
        return downloaded;
    }
}
