/*
 * ErrorHandler that logs only the error's toString under a fixed tag and ignores the context; a
 * single shared instance is kept because the class holds no state.
 */
package app.network.call;

import app.core.helpers.ErrorContext;

import app.log.AppLogger;

import errors.ErrorHandler;

public final class LoggingErrorHandler implements ErrorHandler {
    public static final LoggingErrorHandler instance = new LoggingErrorHandler();

    @Override
    public final void handleError(Throwable error, ErrorContext context) {
        AppLogger.error("MockErrorHandler", error.toString());
    }
}
