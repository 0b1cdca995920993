package app.core.helpers;

/** What ErrorHandler.handleError is told beside the error. */
public final class ErrorContext {
}
