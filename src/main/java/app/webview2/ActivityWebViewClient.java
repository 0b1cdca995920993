/*
 * Drives a WebViewActivity from X5 WebView page events. On page start and finish it posts UI tasks
 * to the activity and, when the activity has a jsBridge, injects a script that builds a
 * window.cbridge request and callback layer. After a page finishes it decides whether to show a
 * notification-permission dialog through a chain of checks: remote config, the loaded URL, a
 * persisted entry counter and the current permission state. Each failing check logs and returns.
 * The fields hasPendingDialog, pendingFlag, pageTitle and notificationDialog belong to the
 * activity and are read and written here.
 */
package app.webview2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.appcompat.widget.h;
import androidx.core.app.NotificationManagerCompat;

import app.permission.PermissionUtils;
import storage.KvStore;
import app.log.AppLogger;

import com.soltarex.webview.activity.WebViewActivity;
import com.soltarex.webview.dialog.NotificationPermissionDialog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import config3.ConfigHolder;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.AppHelpers;
import unnamed.LifecycleLogUtils;
import unnamed.WindowInsetsHelper;


public final class ActivityWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public ActivityWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.runOnUiThread(new androidx.room.e(webViewActivity, 19));
        if (webViewActivity.jsBridge != null) {
            if (view != null) {
                // The script returns early when window._cbridgeInitialized is set, so injecting it
                // at both start and finish sets the bridge up once per page context. invoke stores
                // the success and error handlers under a random UUID and sends the JSON request
                // through window.cbridge.call. The native side answers through
                // window._cbridgeCallback: code 0 calls success, any other code calls error, and
                // the entry is then deleted.
                view.loadUrl("javascript:(function() {\n    if (window._cbridgeInitialized) {\n        return;\n    }\n    window._cbridgeInitialized = true;\n    \n    window._cbridgeCallbacks = {};\n    \n    window._cbridgeCallback = function(response) {\n        var callback = window._cbridgeCallbacks[response.callbackId];\n        if (callback) {\n            if (response.code === 0) {\n                callback.success && callback.success(response);\n            } else {\n                callback.error && callback.error(response);\n            }\n            delete window._cbridgeCallbacks[response.callbackId];\n        }\n    };\n    \n    function generateUUID() {\n        return 'xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx'.replace(/[xy]/g, function(c) {\n            var r = Math.random() * 16 | 0;\n            var v = c === 'x' ? r : (r & 0x3 | 0x8);\n            return v.toString(16);\n        });\n    }\n    \n    window.cbridge = window.cbridge || {};\n    window.cbridge.invoke = function(method, params, success, error) {\n        var callbackId = generateUUID();\n        \n        window._cbridgeCallbacks[callbackId] = {\n            success: success,\n            error: error\n        };\n        \n        var request = {\n            method: method,\n            params: params || {},\n            callbackId: callbackId\n        };\n        \n        try {\n            window.cbridge.call(JSON.stringify(request));\n        } catch (e) {\n            console.error('Failed to call native:', e);\n            delete window._cbridgeCallbacks[callbackId];\n            error && error(-1, 'Failed to call native: ' + e.message);\n        }\n    };\n    \n    console.log('cbridge initialized');\n})();");
            }
            AppHelpers.logMessage("JSBridge injected on page finished: ", url, "WebViewActivity");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.runOnUiThread(new androidx.appcompat.app.a_2(webViewActivity, 21));
        if (webViewActivity.jsBridge != null) {
            if (view != null) {
                // This is the same guarded script as at page start. It runs again here in case the
                // document that finished loading has no bridge yet.
                view.loadUrl("javascript:(function() {\n    if (window._cbridgeInitialized) {\n        return;\n    }\n    window._cbridgeInitialized = true;\n    \n    window._cbridgeCallbacks = {};\n    \n    window._cbridgeCallback = function(response) {\n        var callback = window._cbridgeCallbacks[response.callbackId];\n        if (callback) {\n            if (response.code === 0) {\n                callback.success && callback.success(response);\n            } else {\n                callback.error && callback.error(response);\n            }\n            delete window._cbridgeCallbacks[response.callbackId];\n        }\n    };\n    \n    function generateUUID() {\n        return 'xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx'.replace(/[xy]/g, function(c) {\n            var r = Math.random() * 16 | 0;\n            var v = c === 'x' ? r : (r & 0x3 | 0x8);\n            return v.toString(16);\n        });\n    }\n    \n    window.cbridge = window.cbridge || {};\n    window.cbridge.invoke = function(method, params, success, error) {\n        var callbackId = generateUUID();\n        \n        window._cbridgeCallbacks[callbackId] = {\n            success: success,\n            error: error\n        };\n        \n        var request = {\n            method: method,\n            params: params || {},\n            callbackId: callbackId\n        };\n        \n        try {\n            window.cbridge.call(JSON.stringify(request));\n        } catch (e) {\n            console.error('Failed to call native:', e);\n            delete window._cbridgeCallbacks[callbackId];\n            error && error(-1, 'Failed to call native: ' + e.message);\n        }\n    };\n    \n    console.log('cbridge initialized');\n})();");
            }
            AppHelpers.logMessage("JSBridge injected on page finished: ", url, "WebViewActivity");
        }
        // Set at the end of a successful URL match, this flag limits the permission check to one
        // run per activity instance.
        if (webViewActivity.hasPendingDialog) {
            AppLogger.debug("WebViewActivity", "Already checked permission, skip");
            return;
        }

        boolean activityOnline = false;
        try {
            // An empty string means the config is absent, which leaves activityOnline false and
            // skips the JSON parsing.
            String config = ConfigHolder.instance.getValue("campus_2026_cny_enter", new ActivityConfigType().getType(), "");
            if (config.length() > 0) {
                activityOnline = true;
            }
            if (activityOnline) {
                JSONObject jSONObject = new JSONObject(config);
                webViewActivity.pendingFlag = jSONObject.optBoolean("activity_online", false);
                // pageTitle receives the activity_url value, and the URL match below reads it as
                // such.
                webViewActivity.pageTitle = jSONObject.optString("activity_url", "");
                AppLogger.debug("WebViewActivity", "Activity online status: " + webViewActivity.pendingFlag + ", activity URL: " + webViewActivity.pageTitle);
                // The config's activity_online flag alone decides the result. A present config
                // with activity_online false still stops the check.
                activityOnline = webViewActivity.pendingFlag;
            }
        } catch (Exception e) {
            LifecycleLogUtils.logDebugMessage("Failed to parse activity config: ", e.getMessage(), "WebViewActivity");
            webViewActivity.pendingFlag = false;
            webViewActivity.pageTitle = "";
            activityOnline = false;
        }

        if (!activityOnline) {
            AppLogger.debug("WebViewActivity", "Activity is not online, skip permission check");
            return;
        }

        boolean urlMatches = false;
        // An empty or null url, or an empty pageTitle, leaves urlMatches false. The match is a
        // case-insensitive substring test: "/Campus/CNY" inside ".../campus/cny?x=1" matches.
        if (!(url == null || url.length() == 0) && !(webViewActivity.pageTitle.length() == 0)) {
            urlMatches = StringsKt.contains(url, webViewActivity.pageTitle, true);
            AppLogger.debug("WebViewActivity", LifecycleLogUtils.concatFive("URL match check - current: ", url, ", activity: ", webViewActivity.pageTitle, ", match: ").append(urlMatches).toString());
        }
        if (!urlMatches) {
            AppLogger.debug("WebViewActivity", "Current URL does not match activity URL, skip permission check");
            return;
        }

        // The flag is set before the counter check, so later page loads in this activity skip
        // everything even when this run stops at the count.
        webViewActivity.hasPendingDialog = true;

        KvStore s = KvStore.forName("webview_enter_count");
        // The counter persists across launches and goes up once per activity instance that reaches
        // this point. The first such entry stores 1 and returns, the second stores 2 and
        // continues, and the third or any later entry never shows the dialog.
        int countRaw = s.getInt("webview_enter_count", 0);
        int nextCount = countRaw + 1;
        s.putInt2("webview_enter_count", nextCount);
        WindowInsetsHelper.logIntMessage("WebView enter count: ", nextCount, "WebViewActivity");

        if (nextCount != 2) {
            AppLogger.debug("WebViewActivity", "Not second enter (count: " + nextCount + "), skip permission check");
            return;
        }

        boolean hasNotificationPermission = false;
        // On API 33 and above, POST_NOTIFICATIONS is a runtime permission. Below that, the
        // app-wide notifications-enabled setting is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasNotificationPermission = PermissionUtils.INSTANCE.hasPermission(webViewActivity, "android.permission.POST_NOTIFICATIONS");
        } else {
            hasNotificationPermission = NotificationManagerCompat.from(webViewActivity).areNotificationsEnabled();
        }

        if (hasNotificationPermission) {
            AppLogger.debug("WebViewActivity", "Already has notification permission, skip dialog");
            return;
        }

        AppLogger.debug("WebViewActivity", "Show notification permission dialog");
        Dialog dialog = webViewActivity.notificationDialog;

        // A new dialog is created only if none is currently showing, and the activity keeps it so
        // that a later call sees it.
        boolean isShowing = dialog != null && dialog.isShowing();
        if (!isShowing) {
            NotificationPermissionDialog notificationPermissionDialog = new NotificationPermissionDialog(webViewActivity);
            webViewActivity.notificationDialog = notificationPermissionDialog;
            notificationPermissionDialog.show();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebViewActivity webViewActivity = this.activity;
        // The first task is the same one posted from onPageFinished. The second is posted only on
        // errors.
        webViewActivity.runOnUiThread(new androidx.appcompat.app.a_2(webViewActivity, 21));
        webViewActivity.runOnUiThread(new h(webViewActivity, 23));
    }
}
