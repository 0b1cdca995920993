package registry;

/**
 * A start-up service: the app's start loads each implementation that META-INF/services lists under
 * this interface (the classes marked {@code @AutoService(ServiceRegistration.class)}) and calls
 * {@link #initialize()} once.
 */
public interface ServiceRegistration {
    void initialize();
}
