package app.rn.config;

import com.facebook.react.shell.MainPackageConfig;

/**
 * The RN main package's shared config (the app's image loader), built once by
 * rn.router.ReactNativeSpiImpl's start-up under lock; written from that caller.
 */
public final class MainPackageConfigHolder {
    public static final Object lock = new Object();

    public static volatile MainPackageConfig mainPackageConfig;

    private MainPackageConfigHolder() {
    }
}
