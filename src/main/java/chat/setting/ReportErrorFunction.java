/*
 * Singleton function object that forwards a Throwable to AppLogger.reportError and returns Unit.
 * The super call records the Kotlin function-reference metadata: arity 1, owner class, name and
 * JVM signature.
 */
package chat.setting;

import app.log.AppLogger;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ReportErrorFunction extends FunctionReferenceImpl implements Function1 {
    public static final ReportErrorFunction INSTANCE = new ReportErrorFunction();

    public ReportErrorFunction() {
        super(1, AppLogger.class, "reportError", "reportError(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        AppLogger.reportError((Throwable) p0);
        return Unit.INSTANCE;
    }
}
