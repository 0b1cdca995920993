/*
 * Converts the Responses of a CallObservable into Retrofit Result values, so failures arrive as
 * items rather than errors. Each Response becomes Result.response. An upstream error becomes a
 * single Result.error item followed by completion. Only if building or sending that item throws
 * does the subscriber see onError.
 */
package app.rxadapter;

import io.reactivex.exceptions.CompositeException;
import java.util.concurrent.atomic.AtomicReference;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An observable that emits the {@link Result} of a Retrofit call.
 */
public final class ResultObservable<T> extends Observable<Result<T>> {

  public final Observable<Response<T>> upstream;

  public ResultObservable(CallObservable upstream) {
    this.upstream = upstream;
  }

  @Override
  public final void subscribeActual(Observer<? super Result<T>> observer) {
    upstream.subscribe(new ResultObserver<>(observer));
  }

  public static final class ResultObserver<R>
      extends AtomicReference<io.reactivex.disposables.Disposable>
      implements Observer<Response<R>>, io.reactivex.disposables.Disposable {
    public final Observer<? super Result<R>> downstream;

    public ResultObserver(Observer<? super Result<R>> downstream) {
      this.downstream = downstream;
    }

    @Override
    public final void dispose() {
      io.reactivex.internal.disposables.DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
      return get().isDisposed();
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
      // setOnce keeps the first upstream Disposable; disposing this observer disposes it and so
      // cancels the Call.
      if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, disposable)) {
        downstream.onSubscribe(this);
      }
    }

    @Override
    public final void onNext(Response<R> response) {
      Result<R> result = Result.response(response);
      if (!isDisposed()) {
        downstream.onNext(result);
      }
    }

    @Override
    public final void onError(Throwable throwable) {
      try {
        // Example: an IOException from execute arrives here, is emitted as Result.error wrapping
        // it, and onComplete follows below.
        Result<R> result = Result.error(throwable);
        if (!this.isDisposed()) {
          this.downstream.onNext(result);
        }
      } catch (Throwable t) {
        // Reached only when Result.error or the subscriber's onNext threw; that error then ends
        // the stream in place of a completion.
        if (!this.isDisposed()) {
          try {
            this.downstream.onError(t);
          } catch (Throwable inner) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
            // The delivery failure and the subscriber's own throw go to the global handler
            // together.
            io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(t, inner));
          }
        }
        return;
      }
      if (!this.isDisposed()) {
        this.downstream.onComplete();
      }
    }

    @Override
    public final void onComplete() {
      if (!this.isDisposed()) {
        this.downstream.onComplete();
      }

    }
  }
}
