package app.track;

import function.Function1;

import app.log.AppLogger;
import app.log.BusinessType;

public final class FeApmErrorLogger extends rz.m implements Function1 {
    public static final FeApmErrorLogger INSTANCE;

    public FeApmErrorLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Throwable it = (Throwable) o;
        // A throwable without a message is logged with the text "null", because of string
        // concatenation.
        AppLogger.debug(BusinessType.WEB_LOG, "FeApmTracker", "report to Fe APM! error: " + it.getMessage());
        return fz.m.a;
    }

    static {
        FeApmErrorLogger logger = new FeApmErrorLogger();
        INSTANCE = logger;
    }
}
