/*
 * Holds a static slot for a service factory and a cache whose value is created lazily by
 * DependencyProvider(24) on first access.
 */
package app.net;

import account.privacy.DependencyProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import net.jalvovia.ServiceFactory;

public final class CacheHolder {

    public static ServiceFactory service;

    public static final Lazy cache = LazyKt.lazy(
            new DependencyProvider(24)
    );
}
