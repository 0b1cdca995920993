/*
 * Per-thread slot for the current request's server error info, which ServerResultChecker attaches
 * to the errors it throws.
 */
package app.net;

import app.net.error.ServerErrorInfo;

/**
 * 请求上下文
 */
public final class RequestContextHolder {

    public static final ThreadLocal<ServerErrorInfo> requestContext = new ThreadLocal<>();
}
