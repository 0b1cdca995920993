package netmodule;

/**
 * What the network module is built on; a module container hands it over by this type.
 */
public interface NetworkDependency {
}
