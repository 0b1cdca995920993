package app.service.registry;

/**
 * A service that starts once the user has logged in; ServiceRegistry starts the first one that
 * META-INF/services lists.
 */
public interface RegistryService {
    void onStart();
}
