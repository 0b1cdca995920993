/*
 * Retrofit CallAdapter that turns a raw Call of ApiResult<R> into a ResultCall<R>. Each adapt
 * wraps the call in a CallObservable and then a ResponseObservable and passes them, with the
 * stored error handler, executor, Gson and mode, to a new ResultCallImpl. The adapter's fields are
 * all final, so one instance serves every call of its method.
 */
package retrofit;

import com.google.gson.Gson;

import app.config.ThreadSchedulerConfig;

import app.rxadapter.CallObservable;
import app.rxadapter.ResponseObservable;

import errors.ErrorHandler;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class ResultCallAdapter<R> implements CallAdapter<ApiResult<R>, ResultCall<R>> {
    
    public final ErrorHandler errorHandler;
    public final Executor callbackExecutor;
    public final Gson gson;
    public final Type responseType;
    /**
     * Taken from the method's ModeMarker annotation by the factory, 0 when none is present.
     */
    public final int mode;
    public final ThreadSchedulerConfig bodyHandler;

    public ResultCallAdapter(int mode, Gson gson, ThreadSchedulerConfig bodyHandler, ErrorHandler errorHandler, Type responseType, Executor callbackExecutor) {
        this.errorHandler = errorHandler;
        this.callbackExecutor = callbackExecutor;
        this.gson = gson;
        this.responseType = responseType;
        this.mode = mode;
        this.bodyHandler = bodyHandler;
    }

    @Override
    public final ResultCall<R> adapt(Call<ApiResult<R>> call) {
        CallObservable callObservable = new CallObservable(call, this.bodyHandler);
        return new ResultCallImpl(this.responseType,
                new ResponseObservable(callObservable, false),
                this.errorHandler, this.callbackExecutor, this.gson, this.mode);
    }

    /**
     * Retrofit uses this type to pick the response body converter, so it is the ApiResult<R> type
     * the factory built, which ResultConverterFactory then handles.
     */
    @Override
    public final Type responseType() {
        return this.responseType;
    }

}
