/*
 * A property delegate whose value the initializer computes once, on the first read, with
 * double-checked locking. The volatile flag lets later reads skip the lock. setValue stores a
 * value under the same lock and marks it initialized, so the initializer never runs after a set.
 */
package app.chat.display;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;

public final class LockedLazy<T> implements kotlin.properties.ReadWriteProperty<Object, T> {

    public final Function0<T> initializer;
    public volatile boolean initialized;

    public final ReentrantLock lock = new ReentrantLock();
    public T value;

    public LockedLazy(Function0<? extends T> function0) {
        this.initializer = (Function0<T>) function0;
    }

    @Override
    public final T getValue(Object obj, kotlin.reflect.KProperty<?> property) {
        if (!this.initialized) {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                // The flag is rechecked under the lock, so two racing readers run the initializer
                // only once.
                if (!this.initialized) {
                    // If the initializer throws, the flag stays false and finally releases the
                    // lock, so the next read tries again.
                    this.value = this.initializer.invoke();
                    this.initialized = true;
                }
            } finally {
                reentrantLock.unlock();
            }
        }
        return this.value;
    }

    @Override
    public final void setValue(Object obj, kotlin.reflect.KProperty<?> property, T t) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.value = t;
            this.initialized = true;
        } finally {
            reentrantLock.unlock();
        }
    }
}
