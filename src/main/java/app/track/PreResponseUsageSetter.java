/*
 * Supplies the fields of a pre-fetched-response report as a one-argument Kotlin function. The
 * constructor captures the values, and invoke writes them into the builder it is handed.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a PreResponseUsage builder: the page, route, bundle and version, where the pre-fetched
 * response came from, its error code, and success as 1 or 0. A null string is sent as "".
 */
public final class PreResponseUsageSetter extends Lambda implements Function1 {
    public final String pageName;
    public final String route;
    public final String bundleName;
    public final String version;
    public final String source;
    public final String errorCode;
    public final boolean success;

    public PreResponseUsageSetter(String pageName, String route, String bundleName, String version, String source, String errorCode, boolean success) {
        // The arity is 1 for Kotlin's Lambda base, matching invoke's single builder argument.
        super(1);
        this.pageName = pageName;
        this.route = route;
        this.bundleName = bundleName;
        this.version = version;
        this.source = source;
        this.errorCode = errorCode;
        this.success = success;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a PreResponseUsage builder; any other type throws
        // ClassCastException.
        Messages.PreResponseUsage.Builder builder = (Messages.PreResponseUsage.Builder) o;
        builder.setPageName(pageName != null ? pageName : "");
        builder.setRoute(route != null ? route : "");
        builder.setBundleName(bundleName != null ? bundleName : "");
        builder.setVersion(version != null ? version : "");
        builder.setSource(source != null ? source : "");
        builder.setErrorCode(errorCode != null ? errorCode : "");
        // Success is an integer field, so true becomes 1 and false becomes 0.
        builder.setSuccess(success ? 1 : 0);
        // Unit is returned as Function1 requires, since the result is the change made to the
        // builder.
        return Unit.INSTANCE;
    }
}
