/*
 * Passes a page title from script to the stored callback and then reports success.
 */
package app.jsbridge.handlers;

import app.dispatch.MultiActionHandler;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import jsbridge.JsHandler;

import jsbridge.ResponseCallback;

/**
 * Handler for setting page title from WebView
 */
public final class SetPageTitleHandler implements JsHandler {
    public final Function1<String, Unit> callback;

    public SetPageTitleHandler(MultiActionHandler callback) {
        this.callback = (Function1) callback;
    }

    @Override
    public void handle(JSONObject data, ResponseCallback callback) {
        // A missing title or null data yields an empty string, which is still forwarded rather
        // than skipped.
        String title = data != null ? data.optString("title", "") : "";
        this.callback.invoke(title);
        callback.onSuccess(null);
    }
}
