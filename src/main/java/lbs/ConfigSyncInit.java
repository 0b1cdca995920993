package lbs;

import kotlin.jvm.functions.Function0;

import rz.m;

public final class ConfigSyncInit extends m implements Function0 {

    public static final ConfigSyncInit INSTANCE = new ConfigSyncInit();

    public ConfigSyncInit() {
        super(0);
    }

    /**
     * Returns a new ConfigSync on each call. LbsState.configSyncLazy holds this supplier.
     */
    @Override
    public final Object invoke() {
        return new ConfigSync();
    }
}
