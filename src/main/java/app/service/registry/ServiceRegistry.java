/*
 * Finds the first RegistryService registered with ServiceLoader, keeps it in a static field and
 * calls its onStart.
 */
package app.service.registry;

import kotlin.collections.CollectionsKt;

import java.util.ServiceLoader;

public final class ServiceRegistry {
    public static final ServiceLoader<RegistryService> loader = ServiceLoader.load(RegistryService.class);
    /**
     * Stays null when no implementation is registered; in that case start() does nothing and
     * searches again on its next call.
     */
    public static RegistryService service;

    public static void start() {
        ServiceLoader<RegistryService> serviceLoader = loader;
        // The first registered implementation is looked up once and then reused
        if (service == null) {
            service = CollectionsKt.firstOrNull(serviceLoader);
        }
        RegistryService registryService = service;
        if (registryService != null) {
            registryService.onStart();
        }
    }
}
