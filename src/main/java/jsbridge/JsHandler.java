package jsbridge;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsHandler 接口
 * 定义 JS 调用的 Native 方法接口
 */
public interface JsHandler {
    /**
     * params is null when the request has none. The callback may be answered later.
     */
    void handle(JSONObject params, ResponseCallback callback) throws UnsupportedEncodingException, JSONException;
}
