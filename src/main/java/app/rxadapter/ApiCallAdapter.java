package app.rxadapter;

import com.google.gson.Gson;

import errors.ErrorHandler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Adapts a Retrofit call to the Rx type that PriorityCallAdapterFactory found on the method: the
 * bare body (an HTTP error fails with HttpException), the Response, or a Result that never fails;
 * as an Observable, Flowable, Single, Maybe or Completable. Each subscription runs its own clone of
 * the call, on the executor when there is one.
 */
public final class ApiCallAdapter<R> implements CallAdapter<R, Object> {
    public final boolean runtimeAllowed;
    public final ErrorHandler engine;
    public final Executor executor;
    public final Gson gson;
    public final boolean isBody;
    public final boolean isResult;
    public final boolean isFlowable;
    public final boolean isSingle;
    public final boolean isMaybe;
    public final boolean isCompletable;
    public final Type responseType;
    public final int priority;
    public final int mode;
    public final Scheduler scheduler;

    public ApiCallAdapter(boolean runtimeAllowed, ErrorHandler engine, Executor executor, Gson gson,
            boolean isBody, boolean isResult, boolean isFlowable, boolean isSingle, boolean isMaybe,
            boolean isCompletable, Type responseType, int priority, int mode, Scheduler scheduler) {
        this.runtimeAllowed = runtimeAllowed;
        this.engine = engine;
        this.executor = executor;
        this.gson = gson;
        this.isBody = isBody;
        this.isResult = isResult;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
        this.responseType = responseType;
        this.priority = priority;
        this.mode = mode;
        this.scheduler = scheduler;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        // The app's own observables: each subscription executes its own clone of the call.
        CallObservable<R> responses = new CallObservable<>(call, null);
        Observable<?> observable;
        if (isResult) {
            observable = new ResultObservable<R>(responses);
        } else if (isBody || isCompletable) {
            // A Completable's Void body is null: it is skipped rather than failed.
            observable = new BodyObservable<R>(responses, isCompletable);
        } else {
            observable = new ResponseObservable<R>(responses, false);
        }
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        } else if (executor != null) {
            observable = observable.subscribeOn(Schedulers.from(executor));
        }
        if (isFlowable) return observable.toFlowable(BackpressureStrategy.LATEST);
        if (isSingle) return observable.singleOrError();
        if (isMaybe) return observable.singleElement();
        if (isCompletable) return observable.ignoreElements();
        return observable;
    }
}
