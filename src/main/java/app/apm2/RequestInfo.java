/*
 * Immutable record of one API call as reported to the tracker: where it went, its trace id, when
 * it started and its outcome. ApmInterceptor builds one with a placeholder outcome before
 * proceeding and then uses copy to make the final version, so path, method, host, traceId,
 * queryString and timestamp stay fixed for a request.
 */
package app.apm2;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppHelpers;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;


/**
 * 请求信息数据类
 */
public final class RequestInfo {
    public final String path;
    public final String method;
    public final String host;
    public final String traceId;
    public final String queryString;
    /**
     * Start time from System.currentTimeMillis, taken before the request proceeds.
     */
    public final long timestamp;
    public final boolean success;
    /**
     * Holds the HTTP status on an HTTP failure, the body's business code after a 2xx, -1000 when
     * the body is missing or unreadable, and -1001 on an IOException.
     */
    public final int errorCode;
    public final String errorMsg;
    /**
     * Milliseconds from timestamp to the return of chain.proceed or to its exception.
     */
    public final long duration;

    public RequestInfo(String path, String method, String host, String traceId, String queryString, 
                       long timestamp, boolean success, int errorCode, String errorMsg, long duration) {
        this.path = path;
        this.method = method;
        this.host = host;
        this.traceId = traceId;
        this.queryString = queryString;
        this.timestamp = timestamp;
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.duration = duration;
    }

    /**
     * Returns a new instance with this request's identity fields and start time and the given
     * outcome, leaving this object unchanged.
     */
    public RequestInfo copy(boolean success, int errorCode, String errorMsg, long duration) {
        return new RequestInfo(
                this.path,
                this.method,
                this.host,
                this.traceId,
                this.queryString,
                this.timestamp,
                success,
                errorCode,
                errorMsg,
                duration
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequestInfo)) {
            return false;
        }
        RequestInfo other = (RequestInfo) o;
        // All ten fields take part, so two calls that differ only in duration are not equal.
        if (!Intrinsics.areEqual(this.path, other.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(method, other.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(host, other.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(traceId, other.traceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(queryString, other.queryString)) {
            return false;
        }
        if (timestamp != other.timestamp) {
            return false;
        }
        if (success != other.success) {
            return false;
        }
        if (errorCode != other.errorCode) {
            return false;
        }
        if (!Intrinsics.areEqual(errorMsg, other.errorMsg)) {
            return false;
        }
        return duration == other.duration;
    }

    @Override
    public final int hashCode() {
        // path is hashed directly, so it must not be null. The other strings, timestamp, success
        // and errorCode each go to a helper along with the running hash and 31, and duration's
        // Long.hashCode is added last.
        int result = this.path.hashCode() * 31;
        int methodHash = HashStringHelpers.hashString(this.method, result, 31);
        int hostHash = HashStringHelpers.hashString(host, methodHash, 31);
        int traceIdHash = HashStringHelpers.hashString(traceId, hostHash, 31);
        int queryHash = HashStringHelpers.hashString(queryString, traceIdHash, 31);
        int timestampHash = MultiListenerHelper.combineLongHashValue(timestamp, queryHash, 31);
        int successHash = MultiListenerHelper.combineBoolHash(success, timestampHash, 31);
        int errorCodeHash = WindowInsetsHelper.combineIntHashPlain(errorCode, successHash, 31);
        int errorMsgHash = HashStringHelpers.hashString(this.errorMsg, errorCodeHash, 31);
        return Long.hashCode(duration) + errorMsgHash;
    }

    @Override
    public final String toString() {
        // The text lists all ten fields in declaration order, and duration and the closing
        // parenthesis are passed to AppHelpers.
        return AppHelpers.appendLongString(new StringBuilder("RequestInfo(path=").append(path).append(", method=").append(method)
                .append(", host=").append(host).append(", traceId=").append(traceId).append(", queryString=").append(queryString)
                .append(", timestamp=").append(timestamp).append(", success=").append(success).append(", errorCode=").append(errorCode)
                .append(", errorMsg=").append(errorMsg).append(", duration="), duration, ")");
    }
}
