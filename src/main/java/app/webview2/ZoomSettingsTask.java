/*
 * Applies a zoom flag to the activity's WebView settings. Zoom support and built-in zoom controls
 * follow the flag, the on-screen zoom buttons are turned off in every case, and the flag is then
 * logged.
 */
package app.webview2;

import app.log.AppLogger;

import com.soltarex.webview.activity.WebViewActivity;
import com.soltarex.webview.databinding.ActivityWebViewBinding;
import com.tencent.smtt.sdk.WebSettings;

public final class ZoomSettingsTask implements Runnable {
    public final WebViewActivity activity;
    public final boolean zoomEnabled;

    public ZoomSettingsTask(WebViewActivity activity, boolean z) {
        this.activity = activity;
        this.zoomEnabled = z;
    }

    @Override
    public void run() {
        WebViewActivity webViewActivity = this.activity;
        ActivityWebViewBinding activityWebViewBinding = webViewActivity.binding;
        ActivityWebViewBinding activityWebViewBinding2 = null;
        if (activityWebViewBinding == null) {
            activityWebViewBinding = null;
        }
        // The binding is read from the activity each time it is used, so the activity's binding
        // must be set before this task runs.
        WebSettings settings = activityWebViewBinding.webView.getSettings();
        boolean z = zoomEnabled;
        settings.setSupportZoom(z);
        ActivityWebViewBinding activityWebViewBinding3 = webViewActivity.binding;
        if (activityWebViewBinding3 == null) {
            activityWebViewBinding3 = null;
        }
        activityWebViewBinding3.webView.getSettings().setBuiltInZoomControls(z);
        ActivityWebViewBinding activityWebViewBinding4 = webViewActivity.binding;
        if (activityWebViewBinding4 != null) {
            activityWebViewBinding2 = activityWebViewBinding4;
        }
        // With display controls off, pinch zoom still works whenever the flag enables built-in
        // zoom, but no overlay zoom buttons appear.
        activityWebViewBinding2.webView.getSettings().setDisplayZoomControls(false);
        AppLogger.debug("WebViewActivity", "webViewZoomEnabled: " + z);
    }
}
