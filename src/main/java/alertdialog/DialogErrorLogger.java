package alertdialog;

import app.log.AppLogger;

import function.Function1;

/**
 * Shared single instance. The argument must be a Throwable, or the cast fails.
 */
public final class DialogErrorLogger extends rz.m implements Function1 {
    public static final DialogErrorLogger instance = new DialogErrorLogger();

    @Override
    public final Object invoke(Object obj) {
        AppLogger.error("XYAlertDialog", (Throwable) obj);
        return fz.m.a;
    }

    public DialogErrorLogger() {
        super(1);
    }
}
