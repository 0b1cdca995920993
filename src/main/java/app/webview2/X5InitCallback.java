/*
 * Receives the X5 core and view pre-init callbacks from QbSdk and writes the same debug line for
 * each one.
 */
package app.webview2;

import app.log.AppLogger;

import com.tencent.smtt.sdk.QbSdk;

public final class X5InitCallback implements QbSdk.PreInitCallback {
    @Override
    public void onCoreInitFinished() {
        AppLogger.debug("WebViewActivity", "X5  init finished");
    }

    @Override
    public void onViewInitFinished(boolean isSuccess) {
        AppLogger.debug("WebViewActivity", "X5  init finished");
    }
}
