package network.config;

import retrofit2.CallAdapter;

/**
 * A call adapter factory that is handed its dependencies after it has been created.
 */
public abstract class ConfiguredCallAdapterFactory extends CallAdapter.Factory {
  /** Supplies the dependencies this factory works with. */
  public abstract void configure(NetworkDependencies dependencies);
}
