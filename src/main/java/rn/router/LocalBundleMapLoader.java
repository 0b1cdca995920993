/*
 * Supplies the "local_bundle_map" config value as a zero-argument Kotlin function, so the value
 * can be read through LazyKt.lazy.
 */
package rn.router;

import kotlin.jvm.internal.Lambda;
import app.json.values.ResourceConfigPrefs;

import app.zalsavan.ReactBundleStore;

import kotlin.jvm.functions.Function0;

public final class LocalBundleMapLoader extends Lambda implements Function0 {
    public static final LocalBundleMapLoader instance = new LocalBundleMapLoader();

    public LocalBundleMapLoader() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Reading INSTANCE makes the JVM initialize ReactBundleStore before the config lookup
        // runs.
        ReactBundleStore.INSTANCE.getClass();
        return ResourceConfigPrefs.getConfigValue("local_bundle_map", "");
    }
}
