/*
 * Wraps each Retrofit Call into an XYCallImpl. The Call becomes a CallObservable guarded by
 * priorityConfig, then a ResponseObservable with delayErrors false so that every Response is
 * passed on. The result is given the response type, error handler, callback executor, Gson and
 * mode.
 */
package app.rxadapter;

import com.google.gson.Gson;
import app.config.ThreadSchedulerConfig;
import errors.ErrorHandler;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import xycall.XYCallImpl;

/** Adapts a {@link Call} to an XYCall. */
public final class ObservableCallAdapter<R> implements CallAdapter<R, Object> {
  public final Type responseType;

  public final Executor callbackExecutor;

  public final Gson gson;

  public final ThreadSchedulerConfig priorityConfig;

  public final ErrorHandler errorHandler;

  public final int mode;

  public ObservableCallAdapter(
      int mode, Gson gson, ThreadSchedulerConfig priorityConfig, ErrorHandler errorHandler, Type responseType,
      Executor callbackExecutor) {
    this.errorHandler = errorHandler;
    this.callbackExecutor = callbackExecutor;
    this.responseType = responseType;
    this.gson = gson;
    this.mode = mode;
    this.priorityConfig = priorityConfig;
  }

  @Override public final Type responseType() {
    return responseType;
  }

  @Override public final Object adapt(Call<R> call) {
    // A null priorityConfig, which XyCallAdapterFactory passes, means no timeout watcher is set up
    // for the request.
    CallObservable<R> callObservable = new CallObservable<>(call, priorityConfig);

    ResponseObservable<R> responseObservable = new ResponseObservable<>(callObservable, false);
    return new XYCallImpl(responseType, responseObservable, errorHandler, callbackExecutor, gson, mode);

  }
}
