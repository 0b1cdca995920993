package app.rxadapter;

import java.util.concurrent.atomic.AtomicReference;
import retrofit2.Response;
import sx.o;
import sx.v;

/**
 * An observable that passes on the {@link Response} emitted by the upstream.
 */
public final class ResponseObservable<T> extends o<Response<T>> {

  public final o<Response<T>> upstream;

  public final boolean delayErrors;

  /**
   * ObservableCallAdapter builds this with delayErrors false.
   */
  public ResponseObservable(CallObservable upstream, boolean delayErrors) {
    this.upstream = upstream;
    this.delayErrors = delayErrors;
  }

  @Override
  public final void subscribeActual(v<? super Response<T>> observer) {
    upstream.subscribe(new ResponseObserver<>(observer, delayErrors));
  }

  /**
   * Keeps the upstream disposable in itself, and setOnce ensures downstream is subscribed at most
   * once.
   */
  public static final class ResponseObserver<R> extends AtomicReference<wx.c_2> implements wx.c_2, v<Response<R>> {
    public final v<? super Response<R>> downstream;
    public final boolean delayErrors;


    public ResponseObserver(v<? super Response<R>> downstream, boolean delayErrors) {
      this.downstream = downstream;
      this.delayErrors = delayErrors;
    }

    @Override
    public final void dispose() {
      yx.d.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
      return yx.d.isDisposed(get());
    }

    @Override
    public final void onSubscribe(wx.c_2 disposable) {
      if (yx.d.setOnce(this, disposable)) {
        downstream.onSubscribe(this);
      }
    }

    @Override
    public final void onNext(Response<R> response) {
      // With delayErrors false, every response passes through whatever its status code. HTTP
      // errors are not turned into exceptions here.
      if (!delayErrors) {
        if (!this.isDisposed()) {
          downstream.onNext(response);
        }
      }
    }

    @Override
    public final void onComplete() {
      if (!this.isDisposed()) {
        downstream.onComplete();
      }

    }

    @Override
    public final void onError(Throwable error) {
      // A throw from downstream.onError goes to py.a_2.b and does not reach upstream.
      if (!this.isDisposed()) {
        try {
          downstream.onError(error);
        } catch (Throwable t) {
          i3.c_2.W(t);
          py.a_2.b(t);
        }

      }
    }
  }
}
