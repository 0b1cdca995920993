/*
 * Holder with final fields that bundles an ErrorHandler, an Executor and a Gson, so they can be
 * handed to ConfiguredCallAdapterFactory.configure together.
 */
package network.config;

import com.google.gson.Gson;

import errors.ErrorHandler;

import java.util.concurrent.Executor;

public final class NetworkDependencies {

  public final ErrorHandler engine;
  public final Executor executor;
  public final Gson gson;

  public NetworkDependencies(ErrorHandler engine, Executor executor, Gson gson) {
    this.engine = engine;
    this.executor = executor;
    this.gson = gson;
  }
}
