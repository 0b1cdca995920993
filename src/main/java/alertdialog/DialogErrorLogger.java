/*
 * Shared error callback that logs the throwable it is given under a fixed dialog tag.
 */
package alertdialog;

import app.log.AppLogger;

import function.Function1;

public final class DialogErrorLogger extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final DialogErrorLogger instance = new DialogErrorLogger();

    @Override
    public final Object invoke(Object obj) {
        AppLogger.error("XYAlertDialog", (Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }

    public DialogErrorLogger() {
        super(1);
    }
}
