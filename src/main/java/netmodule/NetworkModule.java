package netmodule;

/**
 * The network module, made by a module factory from the network dependency it keeps.
 */
public final class NetworkModule {
    public final NetworkDependency dependency;

    public NetworkModule(NetworkDependency dependency) {
        this.dependency = dependency;
    }
}
