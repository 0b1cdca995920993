package app.rn.runtime;

import app.zalsavan.ReactBundleManager;

import kotlin.jvm.functions.Function0;

import storage.crypto.StorageCrypto;

/** Hands the RN host its bundle store (the app's StorageCrypto service, ReactBundleManager). */
public final class SdkProvider implements Function0<StorageCrypto> {
    public static final SdkProvider INSTANCE = new SdkProvider();

    @Override
    public StorageCrypto invoke() {
        return ReactBundleManager.INSTANCE;
    }
}
