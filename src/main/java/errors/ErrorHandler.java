package errors;

import app.core.helpers.ErrorContext;

/**
 * Told of a request's failure; set on each client (ServiceFactoryBuilder.errorHandler) and handed
 * to the call adapters as NetworkDependencies.engine.
 */
public interface ErrorHandler {
    void handleError(Throwable error, ErrorContext context);
}
