/*
 * Stateless filter, shared through INSTANCE and wrapped by PredicateAdapter for Rx, that answers
 * with a Boolean.
 */
package app.zalsavan;

import app.bundle.BundleInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotDownloadingCheck extends Lambda implements Function1 {
    public static final NotDownloadingCheck INSTANCE = new NotDownloadingCheck();

    public NotDownloadingCheck() {
        super(1);
    }

    // Lets a bundle through only when no download of it is in progress.
    @Override
    public final Object invoke(Object o) {
        BundleInfo bundle = (BundleInfo) o;
        boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
        String resourceType = bundle.getResourceType();
        boolean z;
        // The map is read under ReactBundleManager.lock, which orders this check against other
        // code holding the same lock. A rejected type is logged before false is returned.
        synchronized (ReactBundleManager.lock) {
            if (ReactBundleManager.downloadingBundles.containsKey(resourceType)) {
                app.log.AppLogger.info(app.log.BusinessType.RN_LOG, "ZalsaVanManager", "Bundle " + resourceType + " is already being downloaded");
                z = false;
            } else {
                z = true;
            }
        }
        return z;
    }
}
