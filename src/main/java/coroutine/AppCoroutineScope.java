package coroutine;

import e20.j;
import e20.l_2;

import h20.d0;
import h20.h1_2;
import h20.o1_2;

import java.io.Closeable;
import java.util.Iterator;

import jz.f;

public final class AppCoroutineScope implements d0, Closeable {
    public final f coroutineContext;

    public AppCoroutineScope(o1_2 dispatcher) {
        // The context combines h20.e.a(), the given dispatcher and GlobalExceptionHandler, which
        // logs failures that reach the scope.
        this.coroutineContext = f.a_2.a(h20.e.a(), dispatcher).plus(new GlobalExceptionHandler());
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // close acts only on the children of the scope's job, calling a(null) on each one. If
        // there is no job, nothing happens.
        h1_2 job = (h1_2) this.coroutineContext.get(h1_2.b_2.d);
        if (job != null) {
            l_2 children = job.g();
            if (children != null) {
                Iterator<Object> iterator = children.iterator();
                while (true) {
                    j<Object> childIterator = (j) iterator;
                    if (!childIterator.hasNext()) {
                        return;
                    }
                    ((h1_2) childIterator.next()).a(null);
                }
            }
        }
    }

    @Override
    public final f getCoroutineContext() {
        return this.coroutineContext;
    }
}
