/*
 * Wraps a Callback so that its onSuccess and onFailed run on the given executor instead of on the
 * thread that reports the result.
 */
package app.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.Result;

import java.util.concurrent.Executor;

public final class ExecutorCallback
implements Callback {
    public final Executor executor;
    public final Callback callback;

    public ExecutorCallback(Executor executor, Callback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Result result) {
        // Each result becomes a new Runnable. Whether two results reach the callback in order
        // depends on the executor; a single-thread executor keeps them in order.
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                ExecutorCallback.this.callback.onSuccess(result);
            }
        });
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                ExecutorCallback.this.callback.onFailed(code, msg);
            }
        });
    }
}
