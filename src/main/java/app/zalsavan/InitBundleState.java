/*
 * Starts tracking a bundle update and builds the observable that performs it. It marks the
 * resource type as downloading and registers a fresh BundleRecord and BundleStats under that type.
 * These are filled with the local and remote versions and the start type; for start type 3, page
 * details are copied from the current react activity. The returned observable is created from
 * WrappedCallback when the locally stored bundle info is dynamic, otherwise from BundlePatchTask.
 */
package app.zalsavan;

import android.content.ContextWrapper;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import app.bridge6.BundlePatchTask;
import app.bridge6.WrappedCallback;

import app.bundle.BundleInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import stats.BundleStats;

public final class InitBundleState extends Lambda implements Function1 {
    public final int startType;

    public InitBundleState(int startType) {
        super(1);
        this.startType = startType;
    }

    @Override
    public final Object invoke(Object value) {
        BundleInfo bundle = (BundleInfo) value;
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        // This key makes NotDownloadingCheck reject further requests for the same type until
        // DownloadCompleteAction removes it.
        ReactBundleManager.downloadingBundles.put(bundle.getResourceType(), new Object());
        BundleRecord record = new BundleRecord();
        // Any record already stored under this resource type is replaced.
        BundleRecord.instances.put(bundle.getResourceType(), record);
        int startType = this.startType;
        record.type = startType;
        BundleRecord currentRecord = BundleRecord.BundleLookup.findInstance(bundle);
        String s = "";
        if (currentRecord != null) {
            String currentVersion = manager.encrypt(bundle.getResourceType());
            // A null local version is stored as an empty string; stats.localVersion below gets the
            // same treatment.
            currentRecord.appVersion = currentVersion == null ? "" : currentVersion;
        }
        BundleRecord versionRecord = BundleRecord.BundleLookup.findInstance(bundle);
        if (versionRecord != null) {
            versionRecord.bundleVersion = bundle.getVersion();
        }
        BundleStats stats = new BundleStats();
        stats.startTime = System.currentTimeMillis();
        BundleStats.statsMap.put(bundle.getResourceType(), stats);
        // Every start type other than 3 is labelled "cold_start". For 3, the page fields are
        // filled only when the current context is an XhsReactActivity; otherwise the stats keep
        // their default page values.
        if (startType != 3) {
            stats.launchType = "cold_start";
        } else {
            ContextWrapper wrapper = XYUtilsCenter.getCurrentContext();
            if (wrapper instanceof XhsReactActivity) {
                XhsReactActivity activity = (XhsReactActivity) wrapper;
                String pageId = activity.presenter.bundlePath;
                stats.pageId = pageId == null ? "" : pageId;
                stats.pageTag = activity.getTag();
                stats.routePath = activity.getRoutePath();
                stats.sessionId = activity.getSessionId();
                String pageType = activity.presenter.linkSource;
                stats.launchType = pageType == null ? "" : pageType;
            }
        }
        bundle.getResourceType();
        String localVersion = manager.encrypt(bundle.getResourceType());
        stats.localVersion = localVersion != null ? localVersion : s;
        stats.bundleVersion = bundle.getVersion();
        stats.updateType = startType;
        BundleInfo localBundle = ReactBundleManager.getBundleInfo(bundle.getResourceType());
        io.reactivex.Observable observable;
        // Comparing with Boolean.TRUE treats both a missing local bundle and a null isDynamic
        // result as not dynamic.
        if (Intrinsics.areEqual(localBundle != null ? localBundle.isDynamic() : null, Boolean.TRUE)) {
            observable = io.reactivex.Observable.create(new WrappedCallback(bundle, 5));
        } else {
            boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
            observable = io.reactivex.Observable.create(new BundlePatchTask(bundle));
        }
        return observable;
    }
}
