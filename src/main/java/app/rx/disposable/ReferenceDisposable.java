/*
 * Disposable whose state is the held reference: non-null means live, null means disposed.
 */
package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    public ReferenceDisposable(T value) {
        super(value);
    }

    /**
     * 引用被置空后，对原值执行的释放动作，只会调用一次
     */
    public abstract void onDispose(T value);

    @Override
    public final void dispose() {
        // The plain get avoids a write when already disposed; getAndSet then lets only one of
        // several racing callers receive the old value and run onDispose.
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                onDispose(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
