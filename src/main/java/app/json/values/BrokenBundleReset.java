/*
 * Deletes the stored "hammer-app" bundle, logs the reset under the "RN" tag, and then asks
 * ReactBundleManager to download the same bundle again. invoke returns Unit, so the class can be
 * used as a Kotlin callback that takes no arguments.
 */
package app.json.values;

import app.log.AppLogger;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrokenBundleReset extends Lambda implements Function0 {
    public final String bundleName;

    public BrokenBundleReset() {
        super(0);
        bundleName = "hammer-app";
    }

    @Override
    public final Object invoke() {
        ReactBundleStore.removeBundle(bundleName);
        AppLogger.info("RN", "发现内置包损坏，进行删除!");
        AppLogger.info("RN","内置包重新下载");
        ReactBundleManager.downloadBundle(bundleName, null, null, null, null, 30);
        return Unit.INSTANCE;
    }
}
