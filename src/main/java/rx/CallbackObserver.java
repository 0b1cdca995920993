/*
 * RxJava observer that passes each onNext value to a stored callback and ignores completion.
 * onError does not rethrow; it logs the throwable under the "CrashOnErrorObserver" tag, with the
 * callback's class as the caller, so a stream error ends quietly.
 */
package rx;

import android.app.Application;

import kotlin.Unit;

import com.lorvodex.utils.XYUtilsCenter;

import app.log.AppLogger;

import io.reactivex.observers.DefaultObserver;

import function.Function1;

public final class CallbackObserver<T> extends DefaultObserver<T> {
    public final Function1<T, Unit> callback;

    public CallbackObserver(Function1<? super T, Unit> function1) {
        this.callback = (Function1<T, Unit>) function1;
    }

    @Override
    public void onError(Throwable th) {
        Application application = XYUtilsCenter.appContext;
        Function1<T, Unit> function1 = this.callback;
        AppLogger.error("CrashOnErrorObserver", "caller: " + String.valueOf(function1.getClass()), th);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T value) {
        this.callback.invoke(value);
    }
}
