/*
 * Callback interface for web view page, request, error, SSL, custom-view and lifecycle events. Its
 * signatures mix Tencent X5 types with platform android.webkit types.
 */
package app.webview;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.lorvodex.xywebview.IXYWebView;

public interface WebViewEventListener {
    void onLoadUrl(String url);

    void onShouldOverrideUrl(WebResourceRequest request);

    void onPageStarted();

    void onPageFinished();

    void onReceivedError(android.webkit.WebResourceRequest request, WebResourceError error);

    void onResourceRequest(android.webkit.WebResourceRequest request);

    void onHttpError(int code, String msg, String url);

    void onScaleChanged(float oldScale);

    void onReload();

    /**
     * Receives the request already adapted to the platform type, but the error still as the X5
     * type.
     */
    void onMainFrameError(WebResourceRequestWrapper request, com.tencent.smtt.export.external.interfaces.WebResourceError error);

    void onShowCustomView();

    void onHideCustomView();

    void onPageTitleChanged(String title);

    void onPageCommitVisible();

    /**
     * X5 variant; onSystemSslError below carries the platform handler and error types instead.
     */
    void onReceivedSslError(SslErrorHandler handler, SslError error);

    void onSystemSslError(android.webkit.SslErrorHandler handler, android.net.http.SslError error);

    void onInterceptRequest(android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response);

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Two overloads exist: this one takes an IXYWebView, the next takes a plain View.
     */
    void onUnhandledKeyEvent(IXYWebView webView, KeyEvent event);

    void onUnhandledKeyEvent(View view, KeyEvent event);
}
