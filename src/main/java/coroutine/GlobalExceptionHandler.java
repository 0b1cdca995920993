/*
 * A coroutine context element that logs the message of each exception no coroutine handled, under
 * the "appGlobalScope" tag. It registers under CoroutineExceptionHandler.Key, which is how the
 * coroutine library finds it.
 */
package coroutine;

import app.log.AppLogger;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class GlobalExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public GlobalExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        AppLogger.error("appGlobalScope", exception.getMessage());
    }
}
