/*
 * Concrete ResultCall produced by ResultCallAdapter.adapt, one per Retrofit call; it keeps the
 * error handler and callback executor the adapter passes in.
 */
package retrofit;

import com.google.gson.Gson;

import app.rxadapter.ResponseObservable;

import errors.ErrorHandler;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ResultCallImpl<T> extends ResultCall<T> {
    
    public final ErrorHandler errorHandler;
    public final Executor callbackExecutor;

    public ResultCallImpl(Type type, ResponseObservable<ApiResult<T>> responseObservable, ErrorHandler errorHandler, Executor callbackExecutor, Gson gson, int i) {
        this.errorHandler = errorHandler;
        this.callbackExecutor = callbackExecutor;
    }

}
