/*
 * Reply sent back to the page: a numeric code, a message, an optional payload and the callback id
 * that tells the page which call it answers. toJson builds the object passed to the page's
 * callback function and encodes the payload according to its runtime type. equals, hashCode and
 * toString cover all four fields.
 */
package jsbridge;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;


/**
 * JS 桥接响应
 */
public final class JsBridgeResponse {
    public final String callbackId;
    public final int code;
    public final String message;
    public final Object data;

    /**
     * Js桥接响应
     *
     * @param code       编码
     * @param data       数据
     * @param callbackId 回拨id
     * @param message    消息
     */
    public JsBridgeResponse(int code, Object data, String callbackId, String message) {
        this.callbackId = callbackId;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * 转换成json格式
     *
     * @return {@link String}
     */

    public final String toJson() {
        // Example: code 0, no data, callback id "7" and message "success" give
        // {"callbackId":"7","code":0,"message":"success","data":{"result":0}}.
        try {
            JSONObject json = new JSONObject();
            json.put("callbackId", this.callbackId);
            json.put("code", this.code);
            json.put("message", this.message);
            Object data = this.data;
            if (data != null) {
                // JSON objects, strings, numbers and booleans are stored as they are; a HashMap is
                // wrapped as a JSONObject; any other type is sent as its toString text.
                if (data instanceof JSONObject) {
                    json.put("data", data);
                } else if (data instanceof String) {
                    json.put("data", data);
                } else if (data instanceof Number) {
                    json.put("data", data);
                } else if (data instanceof Boolean) {
                    json.put("data", ((Boolean) data).booleanValue());
                } else if (data instanceof HashMap) {
                    json.put("data", new JSONObject((Map) data));
                } else {
                    json.put("data", data.toString());
                }
            } else {
                // A null payload is replaced by an object with result 0, so the page always gets a
                // data field.
                JSONObject emptyData = new JSONObject();
                emptyData.put("result", 0);
                Unit unit = Unit.INSTANCE;
                json.put("data", emptyData);
            }
            return json.toString();
        } catch (Throwable thrown) {
            // A checked JSONException from put is rethrown without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;

        if (!(object instanceof JsBridgeResponse)) return false;

        JsBridgeResponse response = (JsBridgeResponse) object;
        String cbId = response.callbackId;
        if (!Intrinsics.areEqual(this.callbackId, cbId)) return false;
        if (this.code != response.code) return false;
        if (!Intrinsics.areEqual(this.message, response.message)) return false;
        if (!Intrinsics.areEqual(this.data, response.data)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // callbackId is hashed without a null check; code and message are folded in with
        // multiplier 31 by the helpers, then the data hash is added, 0 when null.
        int hash = callbackId.hashCode() * 31;
        hash = WindowInsetsHelper.combineIntHashPlain(this.code, hash, 31);
        String message = this.message;
        hash = HashStringHelpers.hashString(message, hash, 31);
        return hash + (this.data == null ? 0 : data.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("JsBridgeResponse(callbackId=").append(callbackId);
        sb.append(", code=").append(code);
        sb.append(", message=").append(message);
        sb.append(", data=").append(data).append(")");
        return sb.toString();
    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable escape unchanged.
        throw (T) thrown;
    }
}
