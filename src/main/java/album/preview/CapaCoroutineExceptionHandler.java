/*
 * Logs every uncaught coroutine exception it receives under the "Coroutine" tag and otherwise acts
 * as a one-element coroutine context. Its context methods hand off to the standard default
 * implementations, keyed by CoroutineExceptionHandler.Key, so a context holds at most one handler
 * under that key.
 */
package album.preview;

import app.log.AppLogger;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class CapaCoroutineExceptionHandler implements CoroutineExceptionHandler {
    /**
     * Shared instance; the class keeps no state, so one object can serve every coroutine.
     */
    public static final CapaCoroutineExceptionHandler instance = new CapaCoroutineExceptionHandler();

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // Folding over a single element applies the operation exactly once, to the initial value
        // and this handler.
        return operation.invoke(initial, this);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return CoroutineExceptionHandler.Key;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // The context is ignored and nothing is rethrown, so the exception ends here once logged.
        AppLogger.error("Coroutine", "Capa Coroutine Exception:", exception);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }
}
