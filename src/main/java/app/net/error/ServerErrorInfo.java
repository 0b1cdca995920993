package app.net.error;

/**
 * The request context a server error is reported with: the calling thread's current request
 * (RequestContextHolder.requestContext), handed to com.lorvodex.skynet.utils.ServerError.
 */
public final class ServerErrorInfo {
}
