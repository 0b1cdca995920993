/*
 * Helpers that bind RxJava streams to an AutoDispose scope and build throttled click streams for
 * views. Both subscribe methods wrap the stream with AutoDispose, so the subscription ends when
 * the given scope ends.
 */
package rx;

import android.view.View;

import kotlin.Unit;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import function.Function1;

import io.reactivex.Observable;

import view.rx.ViewClickObservable;

public final class ViewClickUtils {
    /**
     * Subscribes with a CallbackObserver, so errors are logged rather than thrown, and no
     * Disposable is returned.
     */
    public static final <T> void subscribeAutoDispose(Observable<T> lifecycleObservable, ScopeProvider frameListener, Function1<? super T, Unit> function1) {
        ((ObservableSubscribeProxy<T>) lifecycleObservable.as(AutoDispose.autoDisposable(frameListener))).subscribe(new CallbackObserver(function1));
    }

    /**
     * Routes values and errors to separate callbacks and returns the Disposable so the caller can
     * cancel early.
     */
    public static final <T> Disposable subscribeAutoDisposeWithError(Observable<T> lifecycleObservable, ScopeProvider frameListener, Function1<? super T, Unit> function1, Function1<? super Throwable, Unit> function12) {
        return ((ObservableSubscribeProxy<T>) lifecycleObservable.as(AutoDispose.autoDisposable(frameListener))).subscribe(new CallbackConsumer(function1), new CallbackConsumer(function12));
    }

    // Emits the view's clicks, throttled to the given interval; a null view emits nothing.
    public static final Observable<Unit> throttledClicks(View view, final long intervalMillis) {
        // A null view becomes empty, so no click source is ever created for it.
        Observable<Unit> flatMap = Observable.just(Optional.ofNullable(view)).filter(Optional::isPresent).map(Optional::get).flatMap(new Function() {
        @Override
        public final Object apply(Object obj) {
            View clickedView = (View) obj;
            // throttleFirst lets the first click through and drops the rest until the interval has
            // passed. With 200 ms, clicks at 0, 150 and 250 ms emit only the ones at 0 and 250.
            return new ViewClickObservable(clickedView).throttleFirst(intervalMillis, TimeUnit.MILLISECONDS);
        }
    });
        return flatMap;
    }

    /**
     * Uses a 200 ms throttle window.
     */
    public static Observable throttledClicksDefault(View view) {
        return throttledClicks(view, 200L);
    }
}
