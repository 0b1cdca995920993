/*
 * Stateless singleton error handler that logs a dev menu failure under the RN log business type,
 * with the ReactDevView tag and the throwable's string form.
 */
package app.reactnative.monitor;

import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DevMenuErrorLogger extends Lambda implements Function1 {
    public static final DevMenuErrorLogger INSTANCE = new DevMenuErrorLogger();
    public DevMenuErrorLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable error = (Throwable) obj;
        AppLogger.error(BusinessType.RN_LOG, "ReactDevView", "showDevMenu error: " + error);
        return Unit.INSTANCE;
    }
}
