/*
 * Relays the Responses of a CallObservable unchanged, whatever their HTTP code. It subscribes
 * through a ResponseObserver that serves as the subscriber's Disposable and forwards completion
 * and errors while not disposed. Disposing it disposes the held upstream disposable, which cancels
 * the Call.
 */
package app.rxadapter;

import java.util.concurrent.atomic.AtomicReference;
import retrofit2.Response;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An observable that passes on the {@link Response} emitted by the upstream.
 */
public final class ResponseObservable<T> extends Observable<Response<T>> {

  public final Observable<Response<T>> upstream;

  public final boolean delayErrors;

  public ResponseObservable(CallObservable upstream, boolean delayErrors) {
    this.upstream = upstream;
    this.delayErrors = delayErrors;
  }

  @Override
  public final void subscribeActual(Observer<? super Response<T>> observer) {
    // Each subscription gets a new observer, so each subscriber also gets its own cloned Call from
    // CallObservable.
    upstream.subscribe(new ResponseObserver<>(observer, delayErrors));
  }

  /**
   * Stores the upstream Disposable in itself; setOnce accepts only the first one passed to
   * onSubscribe.
   */
  public static final class ResponseObserver<R> extends AtomicReference<io.reactivex.disposables.Disposable> implements io.reactivex.disposables.Disposable, Observer<Response<R>> {
    public final Observer<? super Response<R>> downstream;
    public final boolean delayErrors;


    public ResponseObserver(Observer<? super Response<R>> downstream, boolean delayErrors) {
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
      // Responses are forwarded only when delayErrors is false; ObservableCallAdapter always
      // passes false, so each Response goes through there.
      if (!delayErrors) {
        if (!this.isDisposed()) {
          downstream.onNext(response);
        }
      }
    }

    @Override
    public final void onComplete() {
      // Unlike BodyObserver there is no terminated flag, since onNext here never ends the stream
      // with an error.
      if (!this.isDisposed()) {
        downstream.onComplete();
      }

    }

    @Override
    public final void onError(Throwable error) {
      // A throw from downstream.onError goes to io.reactivex.plugins.RxJavaPlugins.onError and does not reach upstream.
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
