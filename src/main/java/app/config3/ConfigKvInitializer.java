/*
 * Supplies a zero-argument function returning KvStore.forName("config_center_options");
 * XhsConfigStore passes the shared INSTANCE to LazyKt.lazy, so the store opens on first use.
 */
package app.config3;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import storage.KvStore;

/**
 * Creates the KV store holding the config center options.
 */
public final class ConfigKvInitializer extends Lambda<KvStore> implements Function0<KvStore> {
    public static final ConfigKvInitializer INSTANCE = new ConfigKvInitializer();

    @Override
    public final KvStore invoke() {
        return KvStore.forName("config_center_options");
    }

    public ConfigKvInitializer() {
        super(0);
    }
}
