/*
 * Turns the Response stream from a CallObservable into a stream of bodies. BodyObserver sits
 * between the upstream and the subscriber. A successful response with a body is passed on, and a
 * non-2xx response becomes an HttpException error. A successful response with a null body becomes
 * a NullBodyException unless delayErrors is set. The observer is itself the Disposable handed
 * downstream and holds the upstream one, so disposing downstream cancels the Call through
 * CallDisposable.
 */
package app.rxadapter;

import com.lorvodex.skynet.error.NullBodyException;
import io.reactivex.exceptions.CompositeException;
import java.util.concurrent.atomic.AtomicReference;
import retrofit2.HttpException;
import retrofit2.Response;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An observable that unwraps the {@link Response} body or emits an {@link HttpException}
 * on unsuccessful responses.
 */
public final class BodyObservable<T> extends Observable<T> {

  public final Observable<Response<T>> upstream;

  public final boolean delayErrors;

  public BodyObservable(CallObservable upstream, boolean delayErrors) {
    this.upstream = upstream;
    this.delayErrors = delayErrors;
  }

  @Override
  public final void subscribeActual(Observer<? super T> observer) {
    upstream.subscribe(new BodyObserver<>(observer, delayErrors));
  }

  /**
   * Stores the upstream Disposable in its own reference; setOnce in onSubscribe accepts only the
   * first one.
   */
  public static final class BodyObserver<R> extends AtomicReference<io.reactivex.disposables.Disposable> implements io.reactivex.disposables.Disposable, Observer<Response<R>> {
    public final Observer<? super R> downstream;

    public final boolean delayErrors;

    /**
     * Set once onNext has sent an error downstream, so the upstream's following onComplete is not
     * forwarded as a second terminal event.
     */
    private boolean terminated;

    public BodyObserver(Observer<? super R> downstream, boolean delayErrors) {
      this.downstream = downstream;
      this.delayErrors = delayErrors;
    }

    @Override
    public final void dispose() {
      io.reactivex.internal.disposables.DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
      return io.reactivex.internal.disposables.DisposableHelper.isDisposed(get());
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
      if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, disposable)) {
        downstream.onSubscribe(this);
      }
    }

    @Override
    public final void onNext(Response<R> response) {
      // isSuccessful means an HTTP code from 200 to 299; a 404, for example, takes the else
      // branch.
      if (response.isSuccessful()) {
        R body = response.body();
        if (body != null) {
          if (!isDisposed()) {
            downstream.onNext(body);
          }
        } else if (!delayErrors) {
          if (!isDisposed()) {
            terminated = true;
            try {
              downstream.onError(new NullBodyException("ResponseBody is Null."));
            } catch (Throwable t) {
              io.reactivex.exceptions.Exceptions.throwIfFatal(t);
              io.reactivex.plugins.RxJavaPlugins.onError(t);
            }
          }
        }
      } else {
        HttpException httpException = new HttpException(response);
        if (!isDisposed()) {
          terminated = true;
          try {
            downstream.onError(httpException);
          } catch (Throwable t) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(t);
            // Both the HttpException and the subscriber's own throw are kept in one
            // CompositeException for the global handler.
            io.reactivex.plugins.RxJavaPlugins.onError(new CompositeException(httpException, t));
          }
        }

        return;
      }
    }

    @Override
    public final void onComplete() {
      if (!terminated && !this.isDisposed()) {
        downstream.onComplete();
      }

    }

    @Override
    public final void onError(Throwable error) {
      if (!this.isDisposed()) {
        try {
          downstream.onError(error);
        } catch (Throwable t) {
          io.reactivex.exceptions.Exceptions.throwIfFatal(t);
          io.reactivex.plugins.RxJavaPlugins.onError(t);
        }

      }
    }
  }
}
