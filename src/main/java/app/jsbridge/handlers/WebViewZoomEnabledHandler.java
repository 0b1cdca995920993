/*
 * Forwards a zoom-enabled flag from page script to the stored callback, logs it and answers
 * success.
 */
package app.jsbridge.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import unnamed.CallbackDispatcher;

import app.log.AppLogger;

import jsbridge.JsHandler;

import jsbridge.ResponseCallback;

public final class WebViewZoomEnabledHandler implements JsHandler {
    public final Function1<Boolean, Unit> callback;

    public WebViewZoomEnabledHandler(CallbackDispatcher callback) {
        this.callback = (Function1) callback;
    }

    /**
     * Unlike SetEnabledHandler, a missing key or null data means false here; only a
     * case-insensitive "true" such as "True" enables zoom, while "1" does not.
     */
    @Override
    public void handle(JSONObject data, ResponseCallback responseCallback) {
        // case-insensitive comparison with "true"
        boolean enabled = kotlin.text.StringsKt.equals(
                     data != null ? data.optString("enabled", "false") : "false",
                "true",
            true
        );
        AppLogger.debug("WebViewZoomEnabledHandler", "webViewZoomEnabled: " + enabled);
        callback.invoke(enabled);
        responseCallback.onSuccess(null);
    }
}
