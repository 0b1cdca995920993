/*
 * Reads an enabled flag from page script, hands it to the stored callback, then reports success to
 * the page.
 */
package app.jsbridge.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import unnamed.CaseDispatcher;

import jsbridge.JsHandler;

import jsbridge.ResponseCallback;

/**
 * Handler for setting enabled state from WebView
 */
public final class SetEnabledHandler implements JsHandler {
    public final Function1<Boolean, Unit> callback;

    public SetEnabledHandler(CaseDispatcher callback) {
        this.callback = callback;
    }

    @Override
    public void handle(JSONObject data, ResponseCallback callback) {
        // A missing key or null data defaults to "true"; the case-insensitive check turns "TRUE"
        // into true but "1" or "yes" into false.
        String enabledStr = data != null ? data.optString("enabled", "true") : "true";
        // case-insensitive comparison with "true"
        boolean enabled = kotlin.text.StringsKt.equals(enabledStr, "true", true);
        // this.callback is the stored function; the bare callback is the page's response, answered
        // only after it returns.
        this.callback.invoke(enabled);
        callback.onSuccess(null);
    }
}
