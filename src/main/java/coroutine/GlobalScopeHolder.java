/*
 * Lazily builds one app-wide coroutine scope on the immediate main dispatcher and caches it in an
 * atomic reference. Every caller after the first gets that same instance, with no locking.
 */
package coroutine;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class GlobalScopeHolder {
    public static final AtomicReference<Object> cachedScope = new AtomicReference<>();

    public static final CoroutineScope getGlobalScope() {
        while (true) {
            Object cached = cachedScope.get();
            if (cached != null) {
                return (CoroutineScope) cached;
            }
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // The immediate dispatcher runs work at once when the caller is already on the main
            // thread, instead of posting it.
            MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher.getImmediate();
            AppCoroutineScope appCoroutineScope = new AppCoroutineScope(dispatcher);
            while (true) {
                // If two threads race, only one compareAndSet from null succeeds. The losing
                // thread drops its own scope and goes back to the outer loop, which reads and
                // returns the winner's scope.
                if (cachedScope.compareAndSet(null, appCoroutineScope)) {
                    return appCoroutineScope;
                }
                if (cachedScope.get() != null) {
                    break;
                }
            }
        }
    }
}
