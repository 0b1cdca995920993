/*
 * Immutable value holding one parsed script call: the method name, its params object and an
 * optional callback id, with value equality over all three fields.
 */
package jsbridge;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * JsBridge 请求数据类
 */
public final class JsBridgeRequest {
    public final String method;
    public final JSONObject params;
    public final String callbackId;

    public JsBridgeRequest(String method, JSONObject params, String callbackId) {
        this.method = method;
        this.params = params;
        this.callbackId = callbackId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof JsBridgeRequest)) return false;

        JsBridgeRequest otherRequest = (JsBridgeRequest) other;
        if (!Intrinsics.areEqual(this.method, otherRequest.method)) return false;
        if (!Intrinsics.areEqual(this.params, otherRequest.params)) return false;
        if (!Intrinsics.areEqual(this.callbackId, otherRequest.callbackId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // method is hashed without a null check, while params and callbackId count as 0 when null;
        // call always supplies a string from optString.
        int result = method.hashCode();
        result = 31 * result + (params == null ? 0 : params.hashCode());
        result = 31 * result + (callbackId == null ? 0 : callbackId.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Example output: JsBridgeRequest(method=getUser, params=null, callbackId=3).
        StringBuilder sb = new StringBuilder();
        sb.append("JsBridgeRequest(method=").append(method);
        sb.append(", params=").append(params);
        sb.append(", callbackId=").append(callbackId).append(")");
        return sb.toString();
    }
}
