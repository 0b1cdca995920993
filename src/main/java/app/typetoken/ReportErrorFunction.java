/*
 * Kotlin function reference to AppLogger.reportError, shared through the singleton
 * reportErrorHandler for code that takes a Function1 error callback.
 */
package app.typetoken;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.log.AppLogger;

public final class ReportErrorFunction extends FunctionReferenceImpl implements Function1 {
    public static final ReportErrorFunction reportErrorHandler = new ReportErrorFunction();

    public ReportErrorFunction() {
        super(1, AppLogger.class, "reportError", "reportError(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Throwable, or the cast throws ClassCastException.
        AppLogger.reportError((Throwable) obj);
        return Unit.INSTANCE;
    }
}
