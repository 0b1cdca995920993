// Stand-in for Cronet's network error (cronet-api is not served): the engine's internal error code,
// which the app's OkHttp bridge maps to an IOException type (app.monitor.MiscUtils.toIOException).
package org.chromium.net;

public abstract class NetworkException extends CronetException {
    protected NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract int getCronetInternalErrorCode();
}
