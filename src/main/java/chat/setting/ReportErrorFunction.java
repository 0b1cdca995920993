package chat.setting;

import app.log.AppLogger;

import kotlin.Unit;

import function.Function1;

import rz.i;

/**
 * Shared singleton. The super arguments record the target as AppLogger.reportError(Throwable),
 * with arity 1.
 */
public final class ReportErrorFunction extends i implements Function1 {
    public static final ReportErrorFunction INSTANCE = new ReportErrorFunction();

    public ReportErrorFunction() {
        super(1, AppLogger.class, "reportError", "reportError(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        AppLogger.reportError();
        return Unit.INSTANCE;
    }
}
