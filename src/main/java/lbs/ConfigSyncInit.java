/*
 * Kotlin lambda that LbsState.configSyncLazy runs on its first getValue to build the shared
 * ConfigSync instance.
 */
package lbs;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ConfigSyncInit extends Lambda implements Function0 {

    public static final ConfigSyncInit INSTANCE = new ConfigSyncInit();

    public ConfigSyncInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ConfigSync();
    }
}
