/*
 * Stateless consumer shared through INSTANCE. It uses StorageCrypto.Helper.check to see whether
 * the bundle's resource type is in place after unzip or bspatch. On success it finishes the update
 * through ZalsaVanManager; otherwise it only logs the error. It always returns Unit.
 */
package app.zalsavan;

import app.bundle.BundleInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import storage.crypto.StorageCrypto;

public final class UnzipBundle extends Lambda implements Function1 {
    public static final UnzipBundle INSTANCE = new UnzipBundle();

    public UnzipBundle() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        BundleInfo bundle = (BundleInfo) o;
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        if (StorageCrypto.Helper.check(bundle.getResourceType())) {
            boolean bspatchEnabled = ZalsaVanManager.bspatchEnabled;
            ZalsaVanManager.onUpdateFinished(bundle);
        } else {
            app.log.AppLogger.info(app.log.BusinessType.RN_LOG, "ZalsaVanManager", "unzip bundle/bspatch bundle: " + bundle.getResourceType() + " error");
        }
        return Unit.INSTANCE;
    }
}
