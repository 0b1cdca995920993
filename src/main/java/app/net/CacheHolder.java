package app.net;

import account.privacy.DependencyProvider;

import lazy.Lazy2;

import net.jalvovia.ServiceFactory;

public final class CacheHolder {

    /**
     * Shared static field, null until assigned.
     */
    public static ServiceFactory service;

    public static final Lazy2 cache = new Lazy2<>(
            new DependencyProvider(24)
    );
}
