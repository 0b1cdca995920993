/*
 * Handles an error from the downloadBundle chain. Two flags shared with the chain's stages show
 * where it failed: before simpleGet succeeded, before the bundle was downloaded, or in the hot
 * update after both. Only the first two cases fail and report the BundleStats tracker. Every case
 * tracks a failed hot_update event, passes FAIL to the callback and stores the error text on the
 * BundleRecord. It then broadcasts DOWNLOAD_ERROR, clears isUpdating, and removes the name from
 * downloadingBundles so the bundle can be requested again.
 */
package app.zalsavan;

import android.util.Log;

import app.bundle.UpdateResult;
import stats.BundleStats;
import app.track.ReactModuleTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import unnamed.TextHashUtils;
import unnamed.WindowInsetsHelper;

public final class DownloadBundleErrorHandler extends Lambda implements Function1 {
    public final Ref.BooleanRef simpleGetSuccess;
    public final String bundleName;
    public final long startTime;
    public final BundleStats tracker;
    public final Ref.BooleanRef bundleDownloaded;
    public final Function2<Boolean, UpdateResult, Unit> callback;

    /**
     * Mind the order: resolved2 becomes simpleGetSuccess and resolved becomes bundleDownloaded.
     * downloadBundle passes simpleGetOk and then bundleAvailable.
     */
    public DownloadBundleErrorHandler(long startTime, BundleStats tracker, String bundleName, Function2 callback, Ref.BooleanRef resolved2, Ref.BooleanRef resolved){
        super(1);
        this.simpleGetSuccess = resolved2;
        this.bundleName = bundleName;
        this.startTime = startTime;
        this.tracker = tracker;
        this.bundleDownloaded = resolved;
        this.callback = callback;
    }

    @Override
    public Object invoke (Object throwable){
        String stackTrace = Log.getStackTraceString((Throwable) throwable);
        String errorStage;
        // Example: simpleGet succeeded but the download did not, so the flags are true and false.
        // The stage is "downloadBundle error", and a download event is tracked before the
        // hot_update one.
        if (!this.simpleGetSuccess.element) {
            ReactModuleTrack.trackBundleEvent("simple_get", bundleName, System.currentTimeMillis() - this.startTime, false, "simpleGet error: " + stackTrace);
            errorStage = "simpleGet error";
            this.tracker.fail(1, "simpleGet error");
            this.tracker.report();
        } else if (!this.bundleDownloaded.element) {
            errorStage = "downloadBundle error";
            ReactModuleTrack.trackBundleEvent("download", bundleName, System.currentTimeMillis() - this.startTime, false, "downloadBundle error: " + stackTrace);
            this.tracker.fail(1, "downloadBundle error");
            this.tracker.report();
        } else {
            errorStage = "hotUpdate error";
        }
        ReactModuleTrack.trackBundleEvent("hot_update", this.bundleName, System.currentTimeMillis() - this.startTime, false, TextHashUtils.concat3Plain(errorStage, ": ", stackTrace));
        Function2<Boolean, UpdateResult, Unit> function22 = this.callback;
        if (function22 != null) {
            function22.invoke(false, UpdateResult.FAIL);
        }
        // A missing record is skipped. The map is read again before refreshTimestamp, so a record
        // put in between is still stamped.
        BundleRecord bundleRecord = BundleRecord.instances.get(this.bundleName);
        if (bundleRecord != null) {
            bundleRecord.errorMessage = TextHashUtils.concat3Plain(errorStage, ": ", stackTrace);
        }
        BundleRecord bundleRecord2 = BundleRecord.instances.get(this.bundleName);
        if (bundleRecord2 != null) {
            bundleRecord2.refreshTimestamp();
        }
        ZalsaVanManager.sendUpdateBroadcast(this.bundleName, ReactModuleTrack.BundleResult.DOWNLOAD_ERROR, WindowInsetsHelper.concat4("download error ", errorStage, ": ", stackTrace));
        ReactBundleManager.isUpdating = false;

        ReactBundleManager.downloadingBundles.remove(this.bundleName);
        return Unit.INSTANCE;
    }

}
