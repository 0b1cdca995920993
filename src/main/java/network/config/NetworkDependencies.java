package network.config;

import com.google.gson.Gson;

import engine.NetworkEngine;

import java.util.concurrent.Executor;

/**
 * Holds the three dependencies handed to ConfiguredCallAdapterFactory.configure; none is
 * null-checked.
 */
public final class NetworkDependencies {

  public final NetworkEngine engine;
  public final Executor executor;
  public final Gson gson;

  public NetworkDependencies(NetworkEngine engine, Executor executor, Gson gson) {
    this.engine = engine;
    this.executor = executor;
    this.gson = gson;
  }
}
