/*
 * Logs a Retrofit response at debug level under WEB_LOG with tag "FeApmTracker", recording only
 * isSuccessful(), which is true for HTTP 200 to 299. A 404 reply logs "rsp: false", and the static
 * initializer builds the shared INSTANCE.
 */
package app.track;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import function.Function1;

import retrofit2.Response;

import app.log.AppLogger;
import app.log.BusinessType;

public final class FeApmSuccessLogger extends Lambda implements Function1 {
    public static final FeApmSuccessLogger INSTANCE;

    public FeApmSuccessLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Response it = (Response) o;
        AppLogger.debug(BusinessType.WEB_LOG, "FeApmTracker", "report to Fe APM! rsp: " + it.isSuccessful());
        return Unit.INSTANCE;
    }

    static {
        FeApmSuccessLogger logger = new FeApmSuccessLogger();
        INSTANCE = logger;
    }
}
