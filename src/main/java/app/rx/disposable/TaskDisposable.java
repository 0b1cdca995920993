/*
 * Disposable that runs a wrapped Action once, on the first dispose call.
 */
package app.rx.disposable;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.functions.Action;

// 释放时执行 Action，异常经 ExceptionHelper 包装后抛出
public final class TaskDisposable extends ReferenceDisposable<Action> {

    public TaskDisposable(Action runnable) {
        super(runnable);
    }

    @Override
    public void onDispose(Action value) {
        try {
            value.run();
        } catch (Throwable ex) {
            // Action.run declares checked exceptions, so any failure is rethrown unchecked through
            // ExceptionHelper.wrapOrThrow.
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
