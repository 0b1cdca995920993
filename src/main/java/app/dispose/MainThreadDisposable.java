/*
 * Makes disposal run at most once and performs its cleanup on the Android main thread. dispose
 * flips the shared flag atomically, so only the first caller goes on to clean up, and isDisposed
 * reads that same flag.
 */
package app.dispose;

import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.rx.android.BaseTask;
import app.rx.disposable.Disposable;

public abstract class MainThreadDisposable implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets exactly one caller, even across threads, run the cleanup. Later calls
        // return without doing anything.
        if (disposed.compareAndSet(false, true)) {
            boolean onMainThread;
            try {
                // A thread without a looper gets null here, which never equals the main looper, so
                // that thread takes the scheduled path.
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
            } catch (Exception e) {
                throw ExceptionHelper.d(e);
            }
            if (onMainThread) {
                // Detach the lifecycle observer right away on the main thread.
                com.uber.autodispose.android.lifecycle.a_2.b_2 observer = (com.uber.autodispose.android.lifecycle.a_2.b_2) this;
                observer.e.removeObserver(observer);
            } else {
                BaseTask.mainThread().schedule(new androidx.activity.a_2(this, 23));
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }
}
