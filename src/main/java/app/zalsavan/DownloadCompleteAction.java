/*
 * Rx completion action that logs the end of a bundle download. It clears the update flag and
 * removes the bundle's entry from the shared downloading map, so NotDownloadingCheck lets a new
 * download of that bundle through.
 */
package app.zalsavan;

import app.log.AppLogger;
import app.log.BusinessType;

public final class DownloadCompleteAction implements io.reactivex.functions.Action {
    public final String bundleName;

    public DownloadCompleteAction(String bundleName) {
        this.bundleName = bundleName;
    }

    @Override
    public final void run() {
        String bundleName = this.bundleName;
        AppLogger.info(BusinessType.RN_LOG, "ReactBundleManager", "download " + bundleName + " complete");
        ReactBundleManager.isUpdating = false;
        ReactBundleManager.downloadingBundles.remove(bundleName);
    }
}
