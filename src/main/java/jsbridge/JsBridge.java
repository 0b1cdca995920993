/*
 * Routes script calls to native handlers by method name and writes replies and events back into
 * the page as javascript: URLs posted to the web view. A call is parsed into a request and its
 * handler is looked up. The handler replies through a ResponseCallback that returns to
 * sendResponse. Failures before or inside the handler produce error replies only when the request
 * carries a callback id.
 */
package jsbridge;

import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.callbacks2.MultiTaskRunnable;
import app.log.AppLogger;

/**
 * JsBridge - 注册到 WebView 的 JavascriptInterface
 * <p>
 * JS 调用方式:
 * call(JSON.stringify({method: ..., params: {...}, callbackId: ...}))
 * <p>
 * 响应方式:
 * Native -> JS: window._cbridgeCallback(JSON)
 * <p>
 * 事件推送:
 * Native -> JS: window.CEvents.{eventName}(JSON)
 */
public final class JsBridge {
    /**
     * Keyed by method name; the concurrent map lets lookups in call overlap with registration from
     * another thread.
     */
    public final ConcurrentHashMap<String, JsHandler> handlers;
    public final WebView webView;

    /**
     * WebView web视图
     */
    public JsBridge(WebView webView) {
        this.webView = webView;
        this.handlers = new ConcurrentHashMap<>();
    }

    public final void dispatchEvent(String eventName) {
        try {
            String builder = "CEvents.".concat(eventName);
            JSONObject eventData = new JSONObject();
            eventData.put("method", builder);
            String eventJson = eventData.toString();
            // The existence check makes the page skip the call when no such function is defined.
            // Example: eventName "ready" gives javascript:window.CEvents.ready &&
            // window.CEvents.ready({"method":"CEvents.ready"}).
            String js = "javascript:window." + builder + " && window." + builder + "(" + eventJson + ")";
            MultiTaskRunnable task = new MultiTaskRunnable(3, this, js, null);
            // Posting hands the script to the web view's own thread rather than running it on the
            // caller's.
            webView.post(task);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 发送响应
     *
     * @param response jsbridge响应
     */

    public final void sendResponse(JsBridgeResponse response) {
        String responseJson = response.toJson();
        String js = "javascript:window._cbridgeCallback(" + responseJson + ")";
        MultiTaskRunnable task = new MultiTaskRunnable(3, this, js, null);
        webView.post(task);
        AppLogger.debug("JsBridge", "Sent response to JS: ".concat(responseJson));
    }

    /**
     * JS调用这个方法 - 处理来自JS的调用
     *
     * @param requestJson JSON请求
     */

    @JavascriptInterface
    public final void call(String requestJson) {
        AppLogger.debug("JsBridge", "Received call from JS: ".concat(requestJson));
        JsBridgeRequest request;
        try {
            JSONObject json = new JSONObject(requestJson);
            String method = json.optString("method");
            JSONObject params = json.optJSONObject("params");
            String callbackId = json.optString("callbackId");
            // optString yields an empty string for a missing key, so an absent or empty callbackId
            // becomes null, meaning the page expects no reply.
            callbackId = callbackId.length() > 0 ? callbackId : null;
            request = new JsBridgeRequest(method, params, callbackId);
        } catch (Exception e) {
            request = null;
        }
        // Unparseable input gets no reply at all, since no callback id could be read.
        if (request == null) {
            AppLogger.error("JsBridge", "Invalid request format");
            return;
        }
        String str = request.method;
        JsHandler handler = handlers.get(str);
        if (handler == null) {
            AppLogger.warn("JsBridge", "Handler not found: " + str);
            String callbackId2 = request.callbackId;
            if (callbackId2 != null) {
                String message = "Method not found: " + str;
                // Code -2 marks an unknown method; it is sent only when a callback id exists.
                JsBridgeResponse response = new JsBridgeResponse(-2, null, callbackId2, message);
                sendResponse(response);
                return;
            }
            return;
        }
        try {
            ResponseCallback callback = new ResponseCallback(request, this);
            // The handler may reply now or later through the callback; code -1 below covers only
            // exceptions thrown synchronously from handle.
            handler.handle(request.params, callback);
        } catch (Exception e2) {
            AppLogger.error("JsBridge", "Handler execution error: " + e2.getMessage(), e2);
            String callbackId3 = request.callbackId;
            if (callbackId3 != null) {
                String message2 = "Handler execution error: " + e2.getMessage();
                JsBridgeResponse response2 = new JsBridgeResponse(-1, null, callbackId3, message2);
                sendResponse(response2);
            }
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable propagates as is; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
