/*
 * Bundles the host-supplied hooks into one immutable object published through the static volatile
 * instance field, so any thread that reads instance sees a fully constructed set. Every hook
 * except mainPackageConfig is a Kotlin function object, run when a value is needed rather than
 * held as a stored value.
 */
package app.bridge8;

import android.os.Bundle;

import com.facebook.react.shell.MainPackageConfig;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function4;
import prerequest.ResourceListener;

import storage.crypto.StorageCrypto;

public final class HostDelegates {
    /** The hooks in force, set by the RN runtime's start (ReactNativeSpiImpl). */
    public static volatile HostDelegates instance;

    public final MainPackageConfig mainPackageConfig;
    public final Function0<ResourceListener> sessionFactory;
    public final Function0<Boolean> enabledProvider;
    public final Function0<StorageCrypto> sdkProvider;
    public final Function0<ActivityLauncher> callbackProvider;
    /**
     * Maps a String, a Bundle and two Booleans, in that argument order, to a Bundle.
     */
    public final Function4<String, Bundle, Boolean, Boolean, Bundle> bundleHandler;
    public final Function0<ResultCallback> listenerProvider;

    /**
     * Stores each argument as given, with no null checks; because the fields are final, changing
     * any hook means building a new instance.
     */
    public HostDelegates(MainPackageConfig mainPackageConfig, Function0<ResourceListener> sessionFactory, 
                        Function0<Boolean> enabledProvider, Function0<StorageCrypto> sdkProvider, 
                        Function0<ActivityLauncher> callbackProvider, 
                        Function4<String, Bundle, Boolean, Boolean, Bundle> bundleHandler, 
                        Function0<ResultCallback> listenerProvider) {
        this.mainPackageConfig = mainPackageConfig;
        this.sessionFactory = sessionFactory;
        this.enabledProvider = enabledProvider;
        this.sdkProvider = sdkProvider;
        this.callbackProvider = callbackProvider;
        this.bundleHandler = bundleHandler;
        this.listenerProvider = listenerProvider;
    }
}
