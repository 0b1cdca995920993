package app.rxadapter;

import io.reactivex.exceptions.CompositeException;
import java.util.concurrent.atomic.AtomicReference;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;
import sx.o;
import sx.v;

/**
 * An observable that emits the {@link Result} of a Retrofit call.
 */
public final class ResultObservable<T> extends o<Result<T>> {

  public final o<Response<T>> upstream;

  public ResultObservable(CallObservable upstream) {
    this.upstream = upstream;
  }

  @Override
  public final void subscribeActual(v<? super Result<T>> observer) {
    upstream.subscribe(new ResultObserver<>(observer));
  }

  /**
   * Turns both responses and upstream errors into Result values, so downstream sees onError only
   * when building a Result fails.
   */
  public static final class ResultObserver<R>
      extends AtomicReference<wx.c_2>
      implements v<Response<R>>, wx.c_2 {
    public final v<? super Result<R>> downstream;

    public ResultObserver(v<? super Result<R>> downstream) {
      this.downstream = downstream;
    }

    @Override
    public final void dispose() {
      yx.d.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
      return get().isDisposed();
    }

    @Override
    public final void onSubscribe(wx.c_2 disposable) {
      if (yx.d.setOnce(this, disposable)) {
        downstream.onSubscribe(this);
      }
    }

    @Override
    public final void onNext(Response<R> response) {
      // Non-success responses are also emitted as Result.response, not as errors.
      Result<R> result = Result.response(response);
      if (!isDisposed()) {
        downstream.onNext(result);
      }
    }

    @Override
    public final void onError(Throwable throwable) {
      // An upstream error becomes a Result.error item followed by onComplete, so the stream ends
      // normally.
      try {
        Result<R> result = Result.error(throwable);
        if (!this.isDisposed()) {
          this.downstream.onNext(result);
        }
      } catch (Throwable t) {
        // If building the Result throws, that failure goes out as onError and onComplete is
        // skipped.
        if (!this.isDisposed()) {
          try {
            this.downstream.onError(t);
          } catch (Throwable inner) {
            i3.c_2.W(inner);
            py.a_2.b(new CompositeException(t, inner));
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
