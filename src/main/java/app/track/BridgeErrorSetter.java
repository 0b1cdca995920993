/*
 * Supplies the fields of a bridge-error report as a one-argument Kotlin function. The constructor
 * captures the values, and invoke writes them into the builder it is handed.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a HybridEmitBridgeError builder: the bridge and method that failed, the error, the page,
 * and success as 1 or 0. A null string is sent as "".
 */
public final class BridgeErrorSetter extends Lambda implements Function1 {
    public final String bridgeName;
    public final String bridgeMethod;
    public final String errorCode;
    public final String errorMessage;
    public final String pageName;
    public final boolean success;

    public BridgeErrorSetter(String bridgeName, String bridgeMethod, String errorCode, String errorMessage, String pageName, boolean success) {
        // The arity is 1 for Kotlin's Lambda base, matching the single builder argument of invoke.
        super(1);
        this.bridgeName = bridgeName;
        this.bridgeMethod = bridgeMethod;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.pageName = pageName;
        this.success = success;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a HybridEmitBridgeError builder; any other type throws
        // ClassCastException.
        Messages.HybridEmitBridgeError.Builder builder = (Messages.HybridEmitBridgeError.Builder) o;
        builder.setBridgeName(bridgeName != null ? bridgeName : "");
        builder.setBridgeMethod(bridgeMethod != null ? bridgeMethod : "");
        builder.setErrorCode(errorCode != null ? errorCode : "");
        builder.setErrorMessage(errorMessage != null ? errorMessage : "");
        builder.setPageName(pageName != null ? pageName : "");
        // Success is an integer field: true is sent as 1 and false as 0.
        builder.setSuccess(success ? 1 : 0);
        // Unit is returned as Function1 requires, since the real work is the change to the
        // builder.
        return Unit.INSTANCE;
    }
}
