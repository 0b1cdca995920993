package app.rn.callbacks;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import app.reactnative.monitor.RnInstanceRegistry;

/**
 * Registered by rn.router.ReactNativeSpiImpl at start-up: when the system asks the app to trim
 * memory, the registry of RN page views lets go of the pages already collected.
 */
public final class ComponentCallbacksListener implements ComponentCallbacks2 {
    @Override
    public void onTrimMemory(int level) {
        RnInstanceRegistry.purgeCleared();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        RnInstanceRegistry.purgeCleared();
    }
}
