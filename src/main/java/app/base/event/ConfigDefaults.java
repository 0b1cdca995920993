package app.base.event;

import account.privacy.BoundedValueCache;

import kotlin.LazyKt;

public final class ConfigDefaults {

    /**
     * Always 0; reading it forces the static block to run once.
     */
    public static final int clinit;

    static {
        clinit = 0;
        BoundedValueCache cache = new BoundedValueCache(2);
        // The lazy value is built but never stored.
        LazyKt.lazy(cache);
    }
}
