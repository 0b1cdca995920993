/*
 * Stand-in for the in-house SPI library's loader (a private library, not served):
 * ServiceLoader.with(interface).setAlias(alias).getService() answers the implementation listed in
 * META-INF/services/<interface> whose @Service alias is the one asked for, one instance per class.
 */
package com.lorvodex.spi.service;

import com.lorvodex.spi.service.anno.Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLoader<T> {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private final Class<T> type;
    private String alias = "";

    private ServiceLoader(Class<T> type) {
        this.type = type;
    }

    public static <T> ServiceLoader<T> with(Class<T> type) {
        return new ServiceLoader<>(type);
    }

    public ServiceLoader<T> setAlias(String alias) {
        this.alias = alias == null ? "" : alias;
        return this;
    }

    public T getService() {
        for (java.util.ServiceLoader.Provider<T> provider : java.util.ServiceLoader.load(type).stream().toList()) {
            Service service = provider.type().getAnnotation(Service.class);
            String registered = service == null ? "" : service.alias();
            if (registered.equals(alias)) {
                return type.cast(INSTANCES.computeIfAbsent(provider.type(), k -> provider.get()));
            }
        }
        return null;
    }
}
