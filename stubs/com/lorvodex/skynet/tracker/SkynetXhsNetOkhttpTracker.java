// Stand-in for the in-house network library's per-request tracker (a private library, not
// served). A request carries one as its tag; the app's OkHttp event listener hands it each stage of
// the call and what the call reported (status, sizes, addresses, TLS, errors). It keeps the times
// of the stages and answers the durations and values that the app's reports read.
package com.lorvodex.skynet.tracker;

import com.lorvodex.skynet.metrics.SkynetXYHttpTrace;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class SkynetXhsNetOkhttpTracker {
    private final List<SkynetXYHttpTrace> httpTraces = new ArrayList<>();
    private long callStart, callEnd, fetchStart, dnsStart, dnsEnd, connectStart, connectEnd;
    private long secureConnectStart, secureConnectEnd, requestHeaderStart, requestHeaderEnd;
    private long requestBodyStart, requestBodyEnd, responseHeadersStart, responseHeadersEnd;
    private long responseBodyStart, responseBodyEnd;
    private long requestHeaderByteCount, requestBodyByteCount, responseHeaderByteCount, responseBodyByteCount;
    private long nginxDuration, sendToReadHeadersDuration;
    private int statusCode, errorCode;
    private int extralThreadPoolTaskNums;
    private String client, protocol, requestFrom, errorType, errorMessage, requestHeaders, responseHeaders;
    private String responseMime, tlsVersion, cipherSuite, xrayTraceId, b3TraceId, method;
    private HttpUrl url;
    private InetAddress peerInetAddress;
    private Throwable errorThrowable;
    private boolean failed;
    private int requestTaskPriority;
    private boolean cancelByPriority;

    private long mark(String stage) {
        long now = System.currentTimeMillis();
        httpTraces.add(new SkynetXYHttpTrace(stage, now));
        return now;
    }

    private static long span(long start, long end) {
        return start > 0 && end >= start ? end - start : -1L;
    }

    public void taskCreate() { mark("taskCreate"); }
    public void callStart() { callStart = mark("callStart"); }
    public void callEnd() { callEnd = mark("callEnd"); }
    public void callFailed(Throwable e) { callEnd = mark("callFailed"); fail(e); }
    public void fetchStart() { fetchStart = mark("fetchStart"); }
    public void dnsStart() { dnsStart = mark("dnsStart"); }
    public void dnsEnd(List<InetAddress> addresses) { dnsEnd = mark("dnsEnd"); }
    public void connectStart() { connectStart = mark("connectStart"); }
    public void connectEnd() { connectEnd = mark("connectEnd"); }
    public void connectFailed(InetAddress address, Throwable e) { mark("connectFailed"); peerInetAddress = address; fail(e); }
    public void secureConnectStart() { secureConnectStart = mark("secureConnectStart"); }
    public void secureConnectEnd() { secureConnectEnd = mark("secureConnectEnd"); }
    public void requestHeaderStart() { requestHeaderStart = mark("requestHeaderStart"); }
    public void requestHeaderEnd() { requestHeaderEnd = mark("requestHeaderEnd"); }
    public void requestBodyStart() { requestBodyStart = mark("requestBodyStart"); }
    public void requestBodyEnd() { requestBodyEnd = mark("requestBodyEnd"); }
    public void requestFailed(Throwable e) { mark("requestFailed"); fail(e); }
    public void responseHeadersStart() { responseHeadersStart = mark("responseHeadersStart"); }
    public void responseHeadersEnd() { responseHeadersEnd = mark("responseHeadersEnd"); }
    public void responseBodyStart() { responseBodyStart = mark("responseBodyStart"); }
    public void responseBodyEnd() { responseBodyEnd = mark("responseBodyEnd"); }
    public void responseFail(Throwable e) { mark("responseFailed"); fail(e); }

    private void fail(Throwable e) {
        failed = true;
        if (errorThrowable == null) {
            errorThrowable = e;
        }
    }

    public void url(HttpUrl url) { this.url = url; }
    public void method(String method) { this.method = method; }
    public void setClient(String client) { this.client = client; }
    public void protocol(String protocol) { this.protocol = protocol; }
    public void requestFrom(String requestFrom) { this.requestFrom = requestFrom; }
    public void statusCode(int statusCode) { this.statusCode = statusCode; }
    public void errorCode(int errorCode) { this.errorCode = errorCode; }
    public void errorType(String errorType) { this.errorType = errorType; }
    public void errorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void errorThrowable(Throwable e) { this.errorThrowable = e; failed = true; }
    public void peerInetAddress(InetAddress address) { this.peerInetAddress = address; }
    public void requestHeaders(String headers) { this.requestHeaders = headers; }
    public void responseHeaders(String headers) { this.responseHeaders = headers; }
    public void responseMime(String mime) { this.responseMime = mime; }
    public void tlsVersion(String tlsVersion) { this.tlsVersion = tlsVersion; }
    public void cipherSuite(String cipherSuite) { this.cipherSuite = cipherSuite; }
    public void xrayTraceId(String xrayTraceId) { this.xrayTraceId = xrayTraceId; }
    public void b3TraceId(String b3TraceId) { this.b3TraceId = b3TraceId; }
    public void setRequestTaskPriority(int priority) { this.requestTaskPriority = priority; }
    public void setCancelByPriority(boolean cancelByPriority) { this.cancelByPriority = cancelByPriority; }
    public void nginxDuration(long ms) { this.nginxDuration = ms; }
    public void sendRequestToReadResponseHeadsEndDuration(long ms) { this.sendToReadHeadersDuration = ms; }
    public void requestHeaderByteCount(long count) { this.requestHeaderByteCount = count; }
    public void requestBodyByteCount(long count) { this.requestBodyByteCount = count; }
    public void responseHeaderByteCount(long count) { this.responseHeaderByteCount = count; }
    public void responseBodyByteCount(long count) { this.responseBodyByteCount = count; }

    public String getClient() { return client; }
    public String getProtocol() { return protocol; }
    public int getStatusCode() { return statusCode; }
    public boolean hasError() { return failed; }
    public String getRemoteIp() { return peerInetAddress != null ? peerInetAddress.getHostAddress() : ""; }
    public int getErrorCode() { return errorCode; }
    /** The server's own result code (from the body's envelope): nothing hands it to this tracker. */
    public int getResultCode() { return 0; }
    public long getRequestCallStartTimestamp() { return callStart; }
    public long getRequestCallEndTimestamp() { return callEnd; }
    public String getRequestFrom() { return requestFrom; }
    public String getRequestId() { return xrayTraceId; }
    public long getRxJavaScheduleDuration() { return span(fetchStart, callStart); }
    public long getCallDuration() { return span(callStart, callEnd); }
    public Long getCallDurationOrNull() { long d = span(callStart, callEnd); return d >= 0 ? d : null; }
    public long getWaitConnectDurationDuration() { return span(dnsEnd, connectStart); }
    public long getDnsDuration() { return span(dnsStart, dnsEnd); }
    public long getConnectHandshakeDuration() { return span(connectStart, connectEnd); }
    public long getTTFBDuration() { return span(requestHeaderStart, responseHeadersStart); }
    // No composite connect or cell route here: OkHttp connects on its own. The extra pool's task
    // count is what the app's call adapter reads from its scheduler before the call.
    public void setExtralThreadPoolTaskNums(int count) { this.extralThreadPoolTaskNums = count; }
    public int getExtralThreadPoolTaskNums() { return extralThreadPoolTaskNums; }
    public String connectStrategy() { return "okhttp"; }
    public int compositeConnectIpIndex() { return 0; }
    public String getThreadName() { return Thread.currentThread().getName(); }
    public boolean getCancelByPriority() { return false; }
    public long getSendBytesTotal() { return requestHeaderByteCount + requestBodyByteCount; }
    public long getReceiveBytesTotal() { return responseHeaderByteCount + responseBodyByteCount; }
    public String getRequestStrategy() { return null; }
    public boolean getByCellNetworkRoute() { return false; }
    public List<SkynetXYHttpTrace> getHttpTraces() { return httpTraces; }
    public SkynetXYHttpTrace getLastHttpTrace() { return httpTraces.isEmpty() ? null : httpTraces.get(httpTraces.size() - 1); }
    public String getErrorMessage() { return errorMessage; }
    public String getRequestHeaders() { return requestHeaders; }
    public String getResponseHeaders() { return responseHeaders; }
}
