package app.rn.runtime;

import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.functions.Function4;

/**
 * The RN host's launch-options hook (HostDelegates.bundleHandler, set by
 * rn.router.ReactNativeSpiImpl at start-up): given the page's module, its launch options and
 * whether it runs from cache or a download, answers the launch options the page starts with.
 * The app adds nothing to them.
 */
public final class BundleHandler implements Function4<String, Bundle, Boolean, Boolean, Bundle> {
    public final Application application;

    public BundleHandler(Application application) {
        this.application = application;
    }

    @Override
    public Bundle invoke(String moduleName, Bundle launchOptions, Boolean useCache, Boolean withDownload) {
        return launchOptions != null ? launchOptions : new Bundle();
    }
}
