/*
 * Handles a finished bundle download. It unzips the temporary zip for the bundle's resource type.
 * On success it stamps a version and an optional branch on the bundle, saves the bundle info and
 * posts a background cleanup task. A toast reports success or failure, but only while an
 * application context is set. The branch name is fixed at construction.
 */
package app.zalsavan;

import android.content.SharedPreferences;

import app.bundle.BundleInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BundleDownloadSuccess extends Lambda implements Function1 {
    public final String branchName;

    public BundleDownloadSuccess(String branchName) {
        super(1);
        this.branchName = branchName;
    }

    @Override
    public final Object invoke(Object o) {
        BundleInfo bundle = (BundleInfo) o;
        ReactBundleStore fileManager = ReactBundleStore.INSTANCE;
        String resourceType = bundle.getResourceType();
        fileManager.getClass();
        // The path is getBundleDir applied to the resource type with "_temp.zip" appended, so
        // resource type "home" looks up "home_temp.zip".
        String zipPath = ReactBundleStore.getBundleDir(resourceType.concat("_temp.zip"));
        if (ReactBundleStore.unzipBundle(fileManager, bundle.getResourceType(), zipPath, true, false, 24)) {
            if (com.lorvodex.utils.XYUtilsCenter.appContext != null) {
                widgets.toast.ToastDispatcher.showMessage("bundle\u4e0b\u8f7d\u6210\u529f");
            }
            ReactBundleManager manager = ReactBundleManager.INSTANCE;
            SharedPreferences prefs = app.json.values.ResourceConfigPrefs.prefs;
            // A config value stored under the resource type plus "Debug" (e.g. "homeDebug")
            // becomes the version. Without one, the version is reset to "0.0.0".
            String debugVersion = app.json.values.ResourceConfigPrefs.getConfigValue(bundle.getResourceType() + "Debug", null);
            if (debugVersion != null) {
                bundle.setVersion(debugVersion);
            } else {
                bundle.setVersion("0.0.0");
            }
            String branchName = this.branchName;
            // Only a non-empty branch name is applied; an empty string keeps whatever branch the
            // bundle already had.
            if ((branchName.length() == 0 ? 1 : 0) == 0) {
                bundle.setBranchName(branchName);
            }
            // Saving comes after the version and branch are set, so the stored info carries them.
            fileManager.saveBundleInfo(bundle);
            com.lorvodex.utils.core.DelayedTaskRunner.post(new appcore.BackgroundCleanupTask(5));
        } else {
            if (com.lorvodex.utils.XYUtilsCenter.appContext != null) {
                widgets.toast.ToastDispatcher.showMessage("\u4e0b\u8f7dbundle\u51fa\u9519,zip \u6587\u4ef6\u4e0d\u5b58\u5728");
            }
            ReactBundleManager manager = ReactBundleManager.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
