/*
 * Zero-argument function whose invoke returns a fresh ConfigStore on each call; the shared
 * INSTANCE can serve as a Kotlin lazy initializer.
 */
package prefetch;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ConfigStoreFactory extends Lambda implements Function0 {
    public static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory();

    public ConfigStoreFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ConfigStore();
    }
}
