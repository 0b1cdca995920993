/*
 * Singleton Kotlin function object that logs a Throwable's message under the first-screen
 * monitor's log tag. A throwable without a message is logged as "start error: null".
 */
package app.track;

import app.log.AppLogger;
import app.log.BusinessType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StartErrorLogger extends Lambda implements Function1 {
    public static final StartErrorLogger INSTANCE = new StartErrorLogger();

    public StartErrorLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor", "start error: " + th.getMessage());
        return Unit.INSTANCE;
    }
}
