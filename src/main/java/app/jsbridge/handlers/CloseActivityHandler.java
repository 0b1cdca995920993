/*
 * Closes the hosting Activity when page script asks, ignoring any request data, then reports
 * success to the page.
 */
package app.jsbridge.handlers;

import android.app.Activity;

import org.json.JSONObject;

import jsbridge.JsHandler;

import jsbridge.ResponseCallback;

/**
 * Handler for WebView page close functionality
 */
public final class CloseActivityHandler implements JsHandler {
    public final Activity activity;

    public CloseActivityHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(JSONObject data, ResponseCallback callback) {
        // finish() does not tear the Activity down at once, so the success callback below still
        // runs.
        activity.finish();
        callback.onSuccess(null);
    }
}
