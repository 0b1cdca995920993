/*
 * Logs a failed report as a debug line under WEB_LOG with tag "FeApmTracker", appending the
 * throwable's message; a null message prints as "null". One shared INSTANCE is built in the static
 * initializer.
 */
package app.track;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import function.Function1;

import app.log.AppLogger;
import app.log.BusinessType;

public final class FeApmErrorLogger extends Lambda implements Function1 {
    public static final FeApmErrorLogger INSTANCE;

    public FeApmErrorLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Throwable it = (Throwable) o;
        AppLogger.debug(BusinessType.WEB_LOG, "FeApmTracker", "report to Fe APM! error: " + it.getMessage());
        return Unit.INSTANCE;
    }

    static {
        FeApmErrorLogger logger = new FeApmErrorLogger();
        INSTANCE = logger;
    }
}
