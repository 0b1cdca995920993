package unnamed;

import app.log.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * The error consumer of a click stream (the RN error page's back and refresh buttons): an error in
 * the stream is logged, so it does not reach RxJava's global handler.
 */
public final class RxErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        AppLogger.error("RxErrorHandler", throwable);
    }
}
