package coroutine;

import kotlin.sequences.Sequence;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.io.Closeable;
import java.util.Iterator;

import kotlin.coroutines.CoroutineContext;

public final class AppCoroutineScope implements CoroutineScope, Closeable {
    public final CoroutineContext coroutineContext;

    public AppCoroutineScope(MainCoroutineDispatcher dispatcher) {
        // The context combines a SupervisorJob, the given dispatcher and GlobalExceptionHandler, which
        // logs failures that reach the scope.
        this.coroutineContext = SupervisorKt.SupervisorJob(null).plus(dispatcher).plus(new GlobalExceptionHandler());
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // close acts only on the children of the scope's job, cancelling each one. If
        // there is no job, nothing happens.
        Job job = (Job) this.coroutineContext.get(Job.Key);
        if (job != null) {
            Sequence children = job.getChildren();
            if (children != null) {
                Iterator<Object> iterator = children.iterator();
                while (true) {
                    Iterator<Object> childIterator = iterator;
                    if (!childIterator.hasNext()) {
                        return;
                    }
                    ((Job) childIterator.next()).cancel(null);
                }
            }
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
