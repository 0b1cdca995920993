/*
 * Completes a hot update once the bundle has been processed. It stamps the stats end time, then
 * asks StorageCrypto.Helper.check whether the bundle's resource type is in place. If it is, the
 * code tracks success, notifies the callback and finishes the update through ZalsaVanManager.
 * Otherwise it broadcasts and tracks an unzip error, notifies the callback with FAIL and logs. The
 * two boolean refs are shared with earlier pipeline steps that set them; this class only reads
 * them.
 */
package app.zalsavan;

import app.bundle.BundleInfo;
import app.bundle.UpdateResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.log.AppLogger;
import app.log.BusinessType;

import stats.BundleStats;

import storage.crypto.StorageCrypto;

import app.track.ReactModuleTrack;

public final class HotUpdateResult extends Lambda implements Function1 {
    public final BundleStats stats;
    public final String bundleName;
    public final long startTime;
    public final Function2<Boolean, UpdateResult, Unit> callback;
    /**
     * Shared flag from earlier steps; it decides between SUCCESS and IGNORE and is included in the
     * error message.
     */
    public final Ref.BooleanRef started;
    public final Ref.BooleanRef downloadZipped;

    public HotUpdateResult(long startTime, BundleStats stats, String bundleName, Function2 function2, Ref.BooleanRef started, Ref.BooleanRef downloadZipped) {
        super(1);
        this.stats = stats;
        this.bundleName = bundleName;
        this.startTime = startTime;
        this.callback = function2;
        this.started = started;
        this.downloadZipped = downloadZipped;
    }

    @Override
    public final Object invoke(Object o) {
        BundleInfo bundle = (BundleInfo) o;
        long currentTimeMillis = System.currentTimeMillis();
        stats.endTime = currentTimeMillis;
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        boolean unzipped = StorageCrypto.Helper.check(bundle.getResourceType());
        String bundleName = this.bundleName;
        Function2<Boolean, UpdateResult, Unit> callback = this.callback;
        // Durations for tracking are measured from the startTime captured at construction.
        long startTime = this.startTime;
        Ref.BooleanRef startedFlag = this.started;
        if (unzipped) {
            ReactModuleTrack.trackBundleSuccess("hot_update", bundleName, System.currentTimeMillis() - startTime);
            if (callback != null) {
                // The first argument is false on this path. A set started flag reports SUCCESS;
                // otherwise it reports IGNORE.
                callback.invoke(false, startedFlag.element ? UpdateResult.SUCCESS : UpdateResult.IGNORE);
            }
            boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
            ZalsaVanManager.onUpdateFinished(bundle);
        } else {
            boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
            ReactModuleTrack.BundleResult result = ReactModuleTrack.BundleResult.DOWNLOAD_ERROR;
            String downloadLink = bundle.getDownloadLink();
            boolean hasStart = startedFlag.element;
            boolean zipDownloaded = downloadZipped.element;
            // The message carries the download link and both flags, e.g. "unzip home error
            // reactBundle=<link> hasStart=true downloadZipSuccess=false".
            ZalsaVanManager.sendUpdateBroadcast(bundleName, result, new StringBuilder("unzip ").append(bundleName).append(" error reactBundle=").append(downloadLink).append(" hasStart=").append(hasStart).append(" downloadZipSuccess=").append(zipDownloaded).toString());
            ReactModuleTrack.trackBundleEvent("hot_update", this.bundleName, System.currentTimeMillis() - startTime, false, "unzip error");
            if (callback != null) {
                callback.invoke(false, UpdateResult.FAIL);
            }
            AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager", " unzip " + bundleName + " error");
        }
        return Unit.INSTANCE;
    }
}
