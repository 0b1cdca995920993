package app.net;

import kotlin.Lazy;
import kotlin.LazyKt;

import net.jalvovia.ServiceFactory;

import retrofit2.RetrofitHolder;

public final class CacheHolder {

    /**
     * Shared static field, null until assigned.
     */
    public static ServiceFactory service;

    public static final Lazy cache = LazyKt.lazy(
            () -> RetrofitHolder.RetrofitClients.getClientOrThrow("push")
    );
}
