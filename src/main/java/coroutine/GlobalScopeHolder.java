package coroutine;

import h20.d0;
import h20.o1_2;
import h20.q0;

import java.util.concurrent.atomic.AtomicReference;

import m20.m;

public final class GlobalScopeHolder {
    public static final AtomicReference<Object> cachedScope = new AtomicReference<>();

    /**
     * Creates one shared scope lazily. Racing callers may each build one, but compareAndSet keeps
     * only the first, and every caller returns that one.
     */
    public static final d0 getGlobalScope() {
        while (true) {
            Object cached = cachedScope.get();
            if (cached != null) {
                return (d0) cached;
            }
            n20.c_2 defaultDispatcher = q0.a;
            o1_2 dispatcher = m.a.E();
            AppCoroutineScope appCoroutineScope = new AppCoroutineScope(dispatcher);
            while (true) {
                if (cachedScope.compareAndSet(null, appCoroutineScope)) {
                    return appCoroutineScope;
                }
                // Another thread stored its scope first, so loop back and return that one.
                if (cachedScope.get() != null) {
                    break;
                }
            }
        }
    }
}
