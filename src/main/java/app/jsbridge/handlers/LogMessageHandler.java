/*
 * Forwards a log line from page script to the app logger under the tag WebView, picking the log
 * method from the level field, then reports success.
 */
package app.jsbridge.handlers;

import org.json.JSONObject;

import app.log.AppLogger;

import jsbridge.JsHandler;

import jsbridge.ResponseCallback;

/**
 * Handler for logging messages from WebView JavaScript to Android
 */
public final class LogMessageHandler implements JsHandler {

    @Override
    public void handle(JSONObject data, ResponseCallback callback) {
        String level = data != null ? data.optString("level") : "info";
        String message = data != null ? data.optString("message", "") : "";

        // Matching is exact and case-sensitive: a missing level reads as an empty string and, like
        // "WARN" or "debug", falls to the debug branch; only null data maps to info.
        switch (level) {
            case "info":
                AppLogger.info("WebView", message);
                break;
            case "warn":
                AppLogger.warn("WebView", message);
                break;
            case "error":
                AppLogger.error("WebView", message);
                break;
            default:
                AppLogger.debug("WebView", message);
                break;
        }

        callback.onSuccess(null);
    }
}
