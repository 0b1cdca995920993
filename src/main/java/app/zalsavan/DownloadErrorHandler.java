/*
 * Handles a failed download for the bundle captured at construction. It broadcasts a
 * download-error result for the module list and records the error message on the bundle's record
 * and stats. It then stamps the stats end time and reports the stats, refreshes the record
 * timestamp, and drops the resource type from the need-update list. Each lookup may return null
 * when no record or stats exist; that step is then skipped.
 */
package app.zalsavan;

import java.util.concurrent.ConcurrentHashMap;

import app.bundle.BundleInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.log.AppLogger;
import app.log.BusinessType;

import stats.BundleStats;

import app.track.ReactModuleTrack;

public final class DownloadErrorHandler extends Lambda implements Function1 {
    public final BundleInfo bundle;

    public DownloadErrorHandler(BundleInfo bundle) {
        super(1);
        this.bundle = bundle;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable error = (Throwable) o;
        AppLogger.error(BusinessType.RN_LOG, "ZalsaVanManager", "download bundle error", error);
        boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
        ZalsaVanManager.sendUpdateBroadcast("module_list", ReactModuleTrack.BundleResult.DOWNLOAD_ERROR, "download error: " + error);
        String message = error.getMessage();
        BundleInfo bundle = this.bundle;
        // With a null message the record and stats keep their previous error state, but the end
        // time, report and cleanup below still run. stats.fail receives 1 together with the
        // message.
        if (message != null) {
            ConcurrentHashMap<String, BundleRecord> instances = BundleRecord.instances;
            BundleRecord record = BundleRecord.BundleLookup.findInstance(bundle);
            if (record != null) {
                record.errorMessage = message;
            }
            ConcurrentHashMap<String, BundleStats> statsMap = BundleStats.statsMap;
            BundleStats stats = BundleStats.find(bundle);
            if (stats != null) {
                stats.fail(1, message);
            }
        }
        ConcurrentHashMap<String, BundleStats> statsMap = BundleStats.statsMap;
        BundleStats stats = BundleStats.find(bundle);
        if (stats != null) {
            stats.endTime = System.currentTimeMillis();
        }
        // The end time is written before report, so the reported stats include it.
        BundleStats finishedStats = BundleStats.find(bundle);
        if (finishedStats != null) {
            finishedStats.report();
        }
        ConcurrentHashMap<String, BundleRecord> instances = BundleRecord.instances;
        BundleRecord record = BundleRecord.BundleLookup.findInstance(bundle);
        if (record != null) {
            record.refreshTimestamp();
        }
        // Removal runs last, after all bookkeeping for this bundle.
        ZalsaVanManager.removeFromNeedUpdateList(bundle.getResourceType());
        return Unit.INSTANCE;
    }
}
