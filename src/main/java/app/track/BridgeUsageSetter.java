/*
 * Supplies the fields of a bridge-usage report as a one-argument Kotlin function. The constructor
 * captures the values, and invoke copies them into the given builder.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a HybridEmitBridgeUsage builder: the call's duration, page, bridge and method, and success
 * and from-cache as 1 or 0. A null string is sent as "".
 */
public final class BridgeUsageSetter extends Lambda implements Function1 {
    public final long durationMillis;
    public final String pageName;
    public final String bridgeName;
    public final String bridgeMethod;
    public final boolean success;
    public final boolean fromCache;

    public BridgeUsageSetter(long durationMillis, String pageName, String bridgeName, String bridgeMethod, boolean success, boolean fromCache) {
        // The arity is 1 for Kotlin's Lambda base, matching invoke's single builder argument.
        super(1);
        this.durationMillis = durationMillis;
        this.pageName = pageName;
        this.bridgeName = bridgeName;
        this.bridgeMethod = bridgeMethod;
        this.success = success;
        this.fromCache = fromCache;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a HybridEmitBridgeUsage builder; any other type throws
        // ClassCastException.
        Messages.HybridEmitBridgeUsage.Builder builder = (Messages.HybridEmitBridgeUsage.Builder) o;
        // The duration is passed through unchanged; the long field needs no null fallback.
        builder.setDuration(durationMillis);
        builder.setPageName(pageName != null ? pageName : "");
        builder.setBridgeName(bridgeName != null ? bridgeName : "");
        builder.setBridgeMethod(bridgeMethod != null ? bridgeMethod : "");
        builder.setSuccess(success ? 1 : 0);
        // Both flags are integer fields: true is sent as 1 and false as 0.
        builder.setFromCache(fromCache ? 1 : 0);
        // Unit is returned as Function1 requires; the builder now holds every field.
        return Unit.INSTANCE;
    }
}
