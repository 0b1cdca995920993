package engine;

/**
 * The response cache handed to the call adapters through NetworkDependencies
 * (ServiceFactoryBuilder.responseCache); none is set unless a caller gives one.
 */
public interface NetworkEngine {
}
