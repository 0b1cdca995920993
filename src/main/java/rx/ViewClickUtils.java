package rx;

import android.view.View;

import basics.Unit;

import com.uber.autodispose.j;

import com.uber.autodispose.l_2;

import com.xiaomi.push.e6_2;

import app.rx.disposable.Disposable;

import functions.Function;

import java.util.concurrent.TimeUnit;

import app.monitor.MiscUtils;

import optional.Absent;

import optional.Present;

import function.Function1;

import reactive.LifecycleObservable;

import view.rx.ViewClickObservable;

public final class ViewClickUtils {
    /**
     * Values go to the callback. Errors are logged by CallbackObserver rather than rethrown.
     */
    public static final <T> void subscribeAutoDispose(LifecycleObservable<T> lifecycleObservable, l_2 frameListener, Function1<? super T, Unit> function1) {
        ((j) lifecycleObservable.as(com.uber.autodispose.e.a(frameListener))).d(new CallbackObserver(function1));
    }

    /**
     * Both callbacks are wrapped as consumers, the second for errors. The returned Disposable lets
     * the caller end the subscription early.
     */
    public static final <T> Disposable subscribeAutoDisposeWithError(LifecycleObservable<T> lifecycleObservable, l_2 frameListener, Function1<? super T, Unit> function1, Function1<? super Throwable, Unit> function12) {
        return ((j) lifecycleObservable.as(com.uber.autodispose.e.a(frameListener))).a(new CallbackConsumer(function1), new CallbackConsumer(function12));
    }

    // Emits the view's clicks, throttled to the given interval; a null view emits nothing.
    public static final LifecycleObservable<Unit> throttledClicks(View view, final long intervalMillis) {
        // A null view becomes Absent, so no click source is ever created for it.
        LifecycleObservable<Unit> flatMap = LifecycleObservable.just(view == null ? Absent.INSTANCE : new Present(view)).filter(e6_2.g).map(MiscUtils.DEFAULT).flatMap(new Function() {
        @Override
        public final Object apply(Object obj) {
            View clickedView = (View) obj;
            // The first click in each window passes. At 200 ms, clicks at 0, 150 and 250 ms emit 0
            // and 250.
            return new ViewClickObservable(clickedView).throttleFirst(intervalMillis, TimeUnit.MILLISECONDS);
        }
    });
        return flatMap;
    }

    public static LifecycleObservable throttledClicksDefault(View view) {
        // 200 ms is the default throttle window.
        return throttledClicks(view, 200L);
    }
}
