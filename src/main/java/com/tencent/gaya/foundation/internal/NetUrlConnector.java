/*
 * Sends one HTTP request over HttpURLConnection and fills a NetResponse with the status, charset,
 * headers and body stream, or with a NetworkError code and exception. invoke runs the request
 * processors first, then loops over attempts: open, configure, write the body, connect, read. Each
 * failure consumes one retry from a RetryState, and the attempt count is clamped to between one
 * and three. A ConnectionState stored per request id lets cancel disconnect the live attempt and
 * end retries. After every attempt, host-resolution diagnostics are attached and the response
 * processors are run.
 */
package com.tencent.gaya.foundation.internal;

import android.util.Log;

import com.tencent.gaya.foundation.api.comps.service.net.NetAdapter;
import com.tencent.gaya.foundation.api.comps.service.net.NetRequest;
import com.tencent.gaya.foundation.api.comps.service.net.NetResponse;
import com.tencent.gaya.foundation.api.comps.service.net.exception.NetErrorException;
import com.tencent.gaya.foundation.api.comps.service.net.processor.HttpProcessor;
import com.tencent.gaya.foundation.api.comps.service.net.processor.RequestProcessor;
import com.tencent.gaya.foundation.api.comps.service.net.processor.ResponseProcessor;
import com.tencent.gaya.foundation.api.comps.service.net.processor.ResponseWithConnectionProcessor;
import com.tencent.gaya.foundation.api.comps.tools.logger.CommonLogTags;
import com.tencent.gaya.framework.tools.Streams;
import com.tencent.gaya.framework.tools.StringUtils;
import com.tencent.gaya.framework.tools.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps one ConnectionState per in-flight request id so that cancel can reach the attempt that
 * doInvoke is running; the instance has no other per-request state.
 */
public final class NetUrlConnector implements NetAdapter {

    private static final String TAG = CommonLogTags.NET_URL_CONNECTOR.name();

    /**
     * Links a request id to its current attempt's connection and retry budget, plus a cancel flag
     * that invoke checks just before connecting and again after the loop.
     */
    public static final class ConnectionState {
        /**
         * Both references are weak, so cancel returns false rather than acting if either has been
         * collected.
         */
        final WeakReference<HttpURLConnection> connectionRef;
        final WeakReference<RetryState> retryStateRef;

        final AtomicBoolean cancelled = new AtomicBoolean(false);

        public ConnectionState(HttpURLConnection connection, RetryState retryState) {
            connectionRef = new WeakReference<>(connection);
            retryStateRef = new WeakReference<>(retryState);
        }

        private HttpURLConnection getConnection() {
            return connectionRef.get();
        }

        private RetryState getRetryState() {
            return retryStateRef.get();
        }

        private boolean isCancelled() {
            return cancelled.get();
        }

        private void cancel() {
            cancelled.set(true);
        }

    }

    /**
     * Retry budget for one invoke call; the loop runs while retries are enabled and the count is
     * positive.
     */
    public static final class RetryState {

        private static final int MAX_RETRIES = 3;

        boolean retryEnabled = true;
        int retries;

        /**
         * Clamps the requested count to the range 1 to 3: for example, 5 becomes 3, while 0 or -2
         * becomes 1, so at least one attempt is always made.
         */
        public RetryState(int retries) {
            this.retries = retries;
            if (this.retries > MAX_RETRIES) {
                this.retries = MAX_RETRIES;
            }
            if (this.retries <= 0) {
                this.retries = 1;
            }
        }

        /**
         * False after a success or a cancel disables retrying, or once consumeRetry has brought
         * the count to zero.
         */
        private boolean canRetry() {
            return retryEnabled && retries > 0;
        }

        private void disableRetry() {
            retryEnabled = false;
        }

        /**
         * Called once per failed attempt; with a budget of 3, three failures end the loop.
         */
        public final void consumeRetry() {
            retries--;
        }
    }

    /**
     * Keyed by request id. An entry is put on each attempt, replacing the previous attempt's
     * state, and removed after the loop ends.
     */
    private final Map<Long, ConnectionState> connections = new ConcurrentHashMap<>();
    /**
     * Static, so the value from the most recent request passed to invoke also controls logging in
     * cancel for every instance.
     */
    private static boolean debuggable = false;

    /**
     * Returns false when the id has no entry or a weak reference has been cleared. Otherwise it
     * disconnects the current connection, disables further retries and marks the state cancelled,
     * so invoke stops and reports the CANCEL status.
     */
    @Override
    public final boolean cancel(long requestId) {
        ConnectionState cs = connections.get(requestId);
        if (cs == null) {
            if (debuggable) {
                Log.e(TAG, "cancel not contains: " + requestId);
            }
            return false;
        }
        HttpURLConnection connection = cs.getConnection();
        RetryState retryState = cs.getRetryState();
        if (connection == null || retryState == null) {
            return false;
        }
        connection.disconnect();
        retryState.disableRetry();
        cs.cancel();
        return true;
    }

    @Override
    public final NetResponse doConnect(NetRequest request) {
        return invoke(request);
    }

    /**
     * Returns a response in every case: a malformed URL leaves only URL_FORMAT set, and attempt
     * errors are recorded on the builder rather than thrown.
     */
    private NetResponse invoke(NetRequest request) {
        try {
            // Exceptions from request processors are swallowed, so a failing processor does not
            // stop the request.
            applyRequestProcessors(request);
        } catch (Exception ignored) {
        }

        // One response is built before the loop and reused by every attempt, so each attempt's
        // error code and exception overwrite the previous one's.
        final NetResponseFactory.DefaultResponseBuilder defaultResponseBuilder = new NetResponseFactory.DefaultResponseBuilder(request);
        final NetResponse response = defaultResponseBuilder.build();

        final String originalUrl = request.getUrl();
        final int initializeRetries = request.getRetryNum();
        final int timeout = request.getTimeOut();
        final byte[] postData = request.getPostData();
        final Map<String, String> headers = request.getHeaders();
        final java.net.Proxy proxy = request.getProxy();
        final Set<String> respHeaders = request.getRespHeaders();
        debuggable = request.isDebuggable();
        URL url = null;
        try {
            url = new URL(originalUrl);
            if (debuggable) {
                request.getMethod().name();
                url.toString();
                request.getOriginalUrl();
                if (!headers.isEmpty()) {
                    headers.toString();
                }
                if (!respHeaders.isEmpty()) {
                    respHeaders.toString();
                }
                if (postData != null) {
                    TextUtils.humanSize(postData.length);
                }
            }
        } catch (MalformedURLException e) {
            // Error 0 with URL_FORMAT; url stays null, so the attempt loop is skipped entirely.
            response.getBuilder().errorCode(NetResponse.NetworkError.URL_FORMAT.getCode())
                    .exception(new NetErrorException(0, e));
            if (debuggable) {
                Log.e(TAG, "The url is not a http/https! " + originalUrl, e);
            }
        }
        if (url != null) {
            final RetryState retryState = new RetryState(initializeRetries);
            ConnectionState connectionState = null;
            HttpURLConnection connection = null;
            while (retryState.canRetry()) {
                // A null proxy means a direct connection rather than the system's default proxy
                // selection.
                java.net.Proxy usingProxy = proxy;
                if (usingProxy == null) {
                    usingProxy = java.net.Proxy.NO_PROXY;
                }
                OutputStream dataOut = null;
                try {
                    try {
                        connection = (HttpURLConnection) url.openConnection(usingProxy);
                    } catch (IOException e) {
                        throw new NetErrorException(NetResponse.NetworkError.OPEN_CONNECT_IO.getCode(), e);
                    } catch (SecurityException e) {
                        throw new NetErrorException(NetResponse.NetworkError.OPEN_CONNECT_SECURITY.getCode(), e);
                    } catch (IllegalArgumentException e) {
                        throw new NetErrorException(NetResponse.NetworkError.OPEN_CONNECT_ILLEGAL_ARGUMENT.getCode(), e);
                    } catch (UnsupportedOperationException e) {
                        throw new NetErrorException(NetResponse.NetworkError.OPEN_CONNECT_UNSUPPORTED_OPERATION.getCode(), e);
                    }
                    // Registered before any network I/O, so a cancel arriving during setup or the
                    // body write is seen by the cancelled check below.
                    connectionState = new ConnectionState(connection, retryState);
                    connections.put(request.getRequestId(), connectionState);
                    try {
                        connection.setRequestMethod(request.getMethod().name());
                    } catch (ProtocolException e) {
                        throw new NetErrorException(NetResponse.NetworkError.SET_REQUEST_METHOD_PROTOCOL.getCode(), e);
                    } catch (SecurityException e) {
                        throw new NetErrorException(NetResponse.NetworkError.SET_REQUEST_METHOD_SECURITY.getCode(), e);
                    }
                    // Caching is turned off for every attempt.
                    connection.setUseCaches(false);
                    // Zero or negative timeouts leave the platform defaults in place; a positive
                    // value is used for both connect and read.
                    if (timeout > 0) {
                        connection.setConnectTimeout(timeout);
                        connection.setReadTimeout(timeout);
                    }

                    String host = url.getHost();
                    if (!TextUtils.isEmpty(host)) {
                        if (url.getPort() != -1 && url.getPort() != url.getDefaultPort()) {
                            host = host + ":" + url.getPort();
                        }
                        connection.addRequestProperty("HOST", host);
                    }

                    // Entries with an empty key or value are skipped, and the rest are added after
                    // the HOST property.
                    if (!headers.isEmpty()) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            String k = entry.getKey();
                            String v = entry.getValue();
                            if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
                                continue;
                            }
                            connection.addRequestProperty(k, v);
                        }
                    }
                    // A body is written only when postData is non-empty, which also switches the
                    // connection to output mode.
                    if (postData != null && postData.length > 0) {
                        connection.setDoOutput(true);
                        try {
                            dataOut = connection.getOutputStream();
                        } catch (UnknownHostException e) {
                            throw new NetErrorException(NetResponse.NetworkError.WRITE_POST_DATE_UNKNOWN_HOST.getCode(), e);
                        } catch (IOException e) {
                            throw new NetErrorException(NetResponse.NetworkError.WRITE_POST_DATA_IO.getCode(), e);
                        } finally {
                            Streams.pipe(postData, dataOut);
                        }
                    }

                    // Checked after setup and the body write but before connect; since cancel has
                    // already disabled retries, the CANCEL_CONNECT error ends the loop.
                    if (connectionState.isCancelled()) {
                        if (debuggable) {
                            Log.e(TAG, "cancel and exception: " + request.getRequestId());
                        }
                        throw new NetErrorException(NetResponse.NetworkError.CANCEL_CONNECT.getCode(), "current request has been canceled!");
                    }

                    if (debuggable) {
                        request.getRequestId();
                    }
                    try {
                        connection.connect();
                        try {
                            final int responseCode = connection.getResponseCode();
                            response.getBuilder()
                                    .status(responseCode)
                                    .charset(extractCharset(connection.getContentType()));
                            // Each header's value list is flattened into one string before it is
                            // stored on the builder.
                            Map<String, List<String>> respHeadersMap = connection.getHeaderFields();
                            if (!respHeadersMap.isEmpty()) {
                                for (String key : respHeadersMap.keySet()) {
                                    String value = StringUtils.flatToString(respHeadersMap.get(key));
                                    response.getBuilder().header(key, value);
                                }
                            }
                            // Only 200 counts as success. Any other status, including other 2xx
                            // codes, is treated as a failure, and its error stream is passed into
                            // the exception.
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                try {
                                    response.getBuilder()
                                            .errorCode(NetResponse.NetworkError.HTTP_OK.getCode())
                                            .content(connection.getContentLength(), connection.getContentEncoding())
                                            .dataStream(connection.getInputStream());
                                } catch (IOException e) {
                                    throw new NetErrorException(NetResponse.NetworkError.READ_DATE_IO.getCode(), e);
                                }
                                // Success disables retry; the break below then leaves the loop
                                // directly.
                                retryState.disableRetry();
                            } else {
                                if (debuggable) {
                                    Log.e(TAG, "[" + responseCode + "]service error to retry..." + originalUrl);
                                }
                                throw new NetErrorException(NetResponse.NetworkError.HTTP_NOT_OK.getCode(), connection.getErrorStream());
                            }
                        } catch (IOException e) {
                            throw new NetErrorException(NetResponse.NetworkError.GET_RESP_CODE_IO.getCode(), e);
                        }
                    } catch (SocketTimeoutException e) {
                        throw new NetErrorException(NetResponse.NetworkError.CONNECTING_TIMEOUT.getCode(), e);
                    } catch (IOException e) {
                        throw new NetErrorException(NetResponse.NetworkError.CONNECTING_IO.getCode(), e);
                    }
                    // Reached only on success; every failure path throws before this point.
                    break;
                } catch (NetErrorException e) {
                    // The error code and exception are kept on the response, so after the last
                    // failed attempt they describe that attempt.
                    response.getBuilder().errorCode(e.getErrorCode()).exception(e);
                    if (debuggable) {
                        Log.e(TAG, "[t=" + Thread.currentThread().getName() + "]connect error to retry..." + originalUrl, e);
                    }
                    retryState.consumeRetry();
                } catch (Exception e) {
                    final NetErrorException exception = new NetErrorException(NetResponse.NetworkError.OTHERS.getCode(), e);
                    response.getBuilder().errorCode(NetResponse.NetworkError.OTHERS.getCode()).exception(exception);
                    if (debuggable) {
                        Log.e(TAG, "[t=" + Thread.currentThread().getName() + "]other error to retry..." + originalUrl, e);
                    }
                    retryState.consumeRetry();
                } finally {
                    // Runs after every attempt, success or failure. Failures while gathering
                    // diagnostics or in the processors are swallowed so that they cannot replace
                    // the attempt's result.
                    try {
                        // attach host resolution details for diagnostics
                        final URL hostUrl = url;
                        // Builds a string of the form
                        // "InetAddress_UrlHost:<value>;InetAddress_LocalHost:<value>;InetAddress_LoopbackAddress:<value>;",
                        // where any lookup that throws shows as "unfounded".
                        StringBuilder networkInfo = new StringBuilder();
                        try {
                            networkInfo.append("InetAddress_UrlHost:");
                            networkInfo.append(invokeOrDefault(() -> getUrlHostInfo(hostUrl)));
                            networkInfo.append(";");
                            networkInfo.append("InetAddress_LocalHost:");
                            networkInfo.append(invokeOrDefault(NetUrlConnector::getLocalHostInfo));
                            networkInfo.append(";");
                            networkInfo.append("InetAddress_LoopbackAddress:");
                            networkInfo.append(invokeOrDefault(NetUrlConnector::getLoopbackInfo));
                            networkInfo.append(";");
                        } catch (Exception ignored) {
                        } finally {
                            response.getBuilder().networkInfo(networkInfo.toString());
                        }
                        // Response processors run once per attempt, so with three failed attempts
                        // they run three times on the same response.
                        applyResponseProcessors(connection, response);
                    } catch (Exception ignored) {
                    }
                    // The body stream is closed after each attempt, whether or not the write
                    // succeeded.
                    Streams.safeClose(dataOut);
                }
            }

            // Removed after the last attempt, so a later cancel for this id returns false.
            connections.remove(request.getRequestId());
            if (connectionState != null) {
                // Only the last attempt's state is checked; a cancel marks the response with the
                // CANCEL network status on top of whatever error code was recorded.
                if (connectionState.isCancelled()) {
                    response.getBuilder().networkStatus(NetResponse.NetworkStatus.CANCEL.getStatus());
                }
                if (debuggable) {
                    request.getRequestId();
                }
            }
        }

        return response;
    }

    /**
     * Uses the dedicated requestProcessors list of a ProcessedNetRequest, otherwise the request's
     * general processor list; only RequestProcessor instances are invoked, in list order.
     */
    private static void applyRequestProcessors(NetRequest request) {
        final List<HttpProcessor> processors;
        if (request instanceof ProcessedNetRequest) {
            processors = ((ProcessedNetRequest) request).requestProcessors;
        } else {
            processors = request.getProcessors();
        }
        for (HttpProcessor processor : processors) {
            if (processor instanceof RequestProcessor) {
                ((RequestProcessor) processor).onRequest(request);
            }
        }
    }

    /**
     * Chooses the list the same way, from the request stored on the response. Processors that are
     * not ResponseProcessor are ignored, and a ResponseWithConnectionProcessor also receives the
     * connection, which can be null when opening failed.
     */
    private static void applyResponseProcessors(HttpURLConnection connection, NetResponse response) {
        final List<HttpProcessor> processors;
        if (response.getRequest() instanceof ProcessedNetRequest) {
            processors = ((ProcessedNetRequest) response.getRequest()).responseProcessors;
        } else {
            processors = response.getRequest().getProcessors();
        }
        for (HttpProcessor processor : processors) {
            if (processor instanceof ResponseProcessor) {
                if (processor instanceof ResponseWithConnectionProcessor) {
                    ((ResponseWithConnectionProcessor) processor).onResponseConnection(connection, response);
                } else {
                    ((ResponseProcessor) processor).onResponse(response);
                }
            }
        }
    }

    /**
     * For "text/html; charset=ISO-8859-1", the part " charset=ISO-8859-1" splits on "=" and gives
     * "ISO-8859-1" after trimming. A null type, no charset part, or a charset part without "="
     * leaves "UTF-8", and only the first matching part is used.
     */
    private static String extractCharset(String contentType) {
        String charset = "UTF-8";
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (String param : params) {
                if (param.contains("charset")) {
                    String[] paramComp = param.split("=");
                    if (paramComp.length > 1) {
                        String c = paramComp[1];
                        charset = c.trim();
                    }
                    break;
                }
            }
        }
        return charset;
    }

    /**
     * Returns "" for a null callable and "unfounded" when the call throws, so a failed lookup
     * never breaks the diagnostics string.
     */
    private static String invokeOrDefault(Callable<String> callable) {
        String defaultValue = "unfounded";
        if (callable == null) {
            return "";
        }
        try {
            return callable.call();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Resolves the URL's host through DNS, which can block; it throws UnknownHostException when
     * the name does not resolve.
     */
    public static String getUrlHostInfo(final URL url) throws UnknownHostException {
        return describeUrlHost(url);
    }

    private static String describeUrlHost(final URL url) throws UnknownHostException {
        return "" + InetAddress.getByName(url.getHost());
    }

    /**
     * Looks up the local host name and address; the UnknownHostException it can throw is turned
     * into "unfounded" by invokeOrDefault.
     */
    public static String getLocalHostInfo() throws UnknownHostException {
        return describeLocalHost();
    }

    private static String describeLocalHost() throws UnknownHostException {
        return "" + InetAddress.getLocalHost();
    }

    /**
     * Gives the loopback address as text; unlike the two lookups above, this does not throw
     * UnknownHostException.
     */
    public static String getLoopbackInfo() {
        return describeLoopbackAddress();
    }

    private static String describeLoopbackAddress() {
        return "" + InetAddress.getLoopbackAddress();
    }
}
